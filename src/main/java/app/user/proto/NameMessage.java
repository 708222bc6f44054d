/*
 * Defines a protobuf message with a single string field, name, plus its builder and a parser. Data
 * arrives either through the builder's setName or through PARSER, which feeds a CodedInputStream
 * into the builder's stream mergeFrom and then calls buildPartial. buildPartial copies the name
 * into a new message only when bit 0x1 of bitField0_ is set. The message stores name_ as either a
 * String or a ByteString and turns it into a String on the first getName call. writeTo and
 * getSerializedSize skip an empty name, so an empty name and a missing one serialize to the same
 * bytes; the hash and size are cached in fields inherited from GeneratedMessageV3.
 */
package app.user.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class NameMessage extends GeneratedMessageV3
        implements MessageOrBuilder
{
    /**
     * Used by buildPartial. The field initializer leaves name_ as an empty string, and
     * copyFieldsTo overwrites it only when the builder has marked the name as set.
     */
    public NameMessage(GeneratedMessageV3.Builder builder) { super(builder); }

    /**
     * Creates an empty message; DEFAULT_INSTANCE and newInstance both get their instances this
     * way.
     */
    public NameMessage() { this.name_ = ""; }

    public static final Descriptors.Descriptor getDescriptor() { return NameProto.nameMessageDescriptor; }

    /**
     * Gives the reflection layer the accessor table from NameProto, bound to this class and its
     * builder, so reflective field access reaches name_ here.
     */
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
    {
        return NameProto.nameMessageFieldAccessorTable.ensureFieldAccessorsInitialized(NameMessage.class, NameMessageBuilder.class);
    }

    private static final long serialVersionUID = 0L;
    /**
     * Holds either a String or a ByteString. Because it is volatile, the String that getName
     * stores back is visible to other threads.
     */
    private volatile Object name_ = "";
    /**
     * Tri-state cache for isInitialized: -1 means not yet computed and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Returns name_ exactly as stored, without decoding it, so the builder's mergeFrom can pass a
     * ByteString on unchanged.
     */
    public static Object getNameValue(NameMessage message)
    {
        return message.name_;
    }

    /**
     * Writes name_ directly, outside any builder, and returns the stored value; copyFieldsTo uses
     * it to move the builder's value into a freshly built message.
     */
    public static Object setNameValue(NameMessage message, Object name)
    {
        message.name_ = name;
        return name;
    }

    /**
     * Returns name_ as a String. A ByteString is decoded as UTF-8 on the first call and the String
     * is stored back, so later calls skip the decode.
     */
    public String getName()
    {
        Object localObject = this.name_;
        if ((localObject instanceof String)) {
            return (String)localObject;
        }

        String str = ((ByteString)localObject).toStringUtf8();
        this.name_ = str;
        return str;
    }

    /**
     * The first call stores 1 and returns true, and later calls return the cached answer; the
     * message has no field whose absence makes it invalid.
     */
    public final boolean isInitialized()
    {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        this.memoizedIsInitialized = 1;
        return true;
    }

    public NameMessageBuilder newBuilderForType() { return newBuilder(); }

    public NameMessageBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent)
    {
        return new NameMessageBuilder(parent);
    }

    /**
     * The default instance gets a fresh empty builder. Any other instance is copied in through
     * mergeFrom(NameMessage), which takes the name only when it is non-empty and also takes the
     * unknown fields.
     */
    public NameMessageBuilder toBuilder()
    {
        return this == DEFAULT_INSTANCE ? new NameMessageBuilder() : new NameMessageBuilder().mergeFrom(this);
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused)
    {
        return new NameMessage();
    }

    public static NameMessage getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable counterpart to the message, holding name_ and bitField0_. Bit 0x1 records that the
     * name was set by setName, by a merge or by parsing, and only then does buildPartial copy the
     * name across.
     */
    public static final class NameMessageBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder
    {
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return NameProto.nameMessageFieldAccessorTable.ensureFieldAccessorsInitialized(NameMessage.class, NameMessageBuilder.class);
        }

        public NameMessageBuilder()
        {
            this.name_ = "";
        }

        public NameMessageBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.name_ = "";
        }

        public NameMessageBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value)
        {
            return ((NameMessageBuilder)super.addRepeatedField(field, value));
        }

        public Descriptors.Descriptor getDescriptorForType()
        {
            return NameProto.nameMessageDescriptor;
        }

        public NameMessage getDefaultInstanceForType()
        {
            return NameMessage.getDefaultInstance();
        }

        /**
         * Adds an isInitialized check on top of buildPartial. Because the message's
         * memoizedIsInitialized is only ever set to 1, the check passes and no exception is
         * thrown.
         */
        public NameMessage build()
        {
            NameMessage localNameMessage = buildPartial();
            if (!localNameMessage.isInitialized()) {
                throw newUninitializedMessageException(localNameMessage);
            }
            return localNameMessage;
        }

        public NameMessage buildPartial()
        {
            NameMessage localNameMessage = new NameMessage(this);
            // When no bit is set, the new message keeps its empty name and copyFieldsTo is
            // skipped.
            int i = this.bitField0_;
            if (i != 0) {
                copyFieldsTo(localNameMessage);
            }
            onBuilt();
            return localNameMessage;
        }

        public final void copyFieldsTo(NameMessage paramNameMessage)
        {
            int i = this.bitField0_;
            if ((i & 0x1) != 0)
                NameMessage.setNameValue(paramNameMessage, this.name_);
        }

        public NameMessageBuilder clearField(Descriptors.FieldDescriptor field)
        {
            return ((NameMessageBuilder)super.clearField(field));
        }

        public NameMessageBuilder clone()
        {
            return ((NameMessageBuilder)super.clone());
        }

        public NameMessageBuilder setField(Descriptors.FieldDescriptor field, Object value)
        {
            return ((NameMessageBuilder)super.setField(field, value));
        }

        public NameMessageBuilder mergeFrom(Message other)
        {
            if ((other instanceof NameMessage)) {
                return mergeFrom((NameMessage)other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Copies the other message's name only when it is non-empty, so a merge never clears a
         * name that is already set. For example, a builder holding "a" keeps "a" after merging a
         * message with "", and ends up with "b" after merging one with "b". Unknown fields are
         * merged in both cases.
         */
        public NameMessageBuilder mergeFrom(NameMessage paramNameMessage)
        {
            // The default instance carries nothing to merge, so an identity check is enough to
            // return early.
            if (paramNameMessage == NameMessage.getDefaultInstance()) {
                return this;
            }
            if (!paramNameMessage.getName().isEmpty()) {
                this.name_ = NameMessage.getNameValue(paramNameMessage);
                this.bitField0_ |= 1;
                onChanged();
            }
            mergeUnknownFields(paramNameMessage.getUnknownFields());
            onChanged();
            return this;
        }

        public final NameMessageBuilder mergeUnknownFields(UnknownFieldSet unknownFields)
        {
            return ((NameMessageBuilder)super.mergeUnknownFields(unknownFields));
        }

        public final NameMessageBuilder setUnknownFields(UnknownFieldSet unknownFields)
        {
            return ((NameMessageBuilder)super.setUnknownFields(unknownFields));
        }

        public final boolean isInitialized()
        {
            return true;
        }

        /**
         * Reads tags until tag 0 marks the end of input or until parseUnknownField returns false.
         * A repeated name field overwrites the earlier value, so the last one wins, and any other
         * tag is kept as an unknown field. A null registry is rejected with a NullPointerException
         * before anything is read.
         */
        public NameMessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean bool = false;
                while (!bool) {
                    int i = input.readTag();
                    switch (i) {
                        case 0:
                            bool = true;
                            break;
                        case 10:
                            // field 1 (name), length-delimited
                            this.name_ = input.readStringRequireUtf8();
                            // Marks the name as set even when the string read is empty, so
                            // buildPartial will still copy it.
                            this.bitField0_ |= 1;
                            break;
                        default:
                            if (!super.parseUnknownField(input, extensionRegistry, i))
                                bool = true;
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                // unwrapIOException hands back the original IOException when the protobuf
                // exception wrapped one, so callers see the real I/O failure.
                throw localInvalidProtocolBufferException.unwrapIOException();
            } finally {
                // Runs whether parsing finished or failed, so fields read before an error still
                // count as a change.
                onChanged();
            }
            return this;
        }

        /**
         * Bit 0x1 set means name_ holds a value that buildPartial must copy into the message.
         */
        public int bitField0_;
        public Object name_;

        /**
         * Null is rejected with a NullPointerException. An empty string is accepted and still sets
         * bit 0x1.
         */
        public NameMessageBuilder setName(String paramString)
        {
            if (paramString == null) {
                throw null;
            }
            this.name_ = paramString;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }
    }

    /**
     * Goes through DEFAULT_INSTANCE.toBuilder, which takes its identity branch and returns a fresh
     * empty builder.
     */
    public static NameMessageBuilder newBuilder()
    {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public NameMessage getDefaultInstanceForType()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Other types fall back to the base class comparison. Two NameMessages are equal when their
     * decoded names and their unknown fields match, so a String and a ByteString holding the same
     * UTF-8 text compare equal.
     */
    public boolean equals(Object paramObject)
    {
        if (paramObject == this) {
            return true;
        }
        if (!(paramObject instanceof NameMessage)) {
            return super.equals(paramObject);
        }
        NameMessage localNameMessage = (NameMessage)paramObject;

        if (!getName()
                .equals(localNameMessage
                        .getName()))
            return false;
        if (!getUnknownFields().equals(localNameMessage.getUnknownFields())) return false;
        return true;
    }

    /**
     * Mixes the descriptor, the decoded name and the unknown fields, so messages that are equal
     * under equals hash alike. The result is cached in the inherited memoizedHashCode.
     */
    public int hashCode()
    {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        int i = 779;
        i = i + getDescriptor().hashCode();
        i = 37 * i + 1;
        i = 53 * i + getName().hashCode();
        i = 29 * i + getUnknownFields().hashCode();
        this.memoizedHashCode = i;
        return this.memoizedHashCode;
    }

    public Parser getParserForType()
    {
        return PARSER;
    }

    /**
     * An empty name is not written at all, so an empty-name message serializes to its unknown
     * fields only.
     */
    public void writeTo(CodedOutputStream output) throws IOException
    {
        if (!GeneratedMessageV3.isStringEmpty(this.name_)) {
            GeneratedMessageV3.writeString(output, 1, this.name_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Follows the same rule as writeTo and skips an empty name. The result is cached in
     * memoizedSize, where -1 means not yet computed.
     */
    public int getSerializedSize()
    {
        int i = this.memoizedSize;
        if (i != -1) return i;
        i = 0;
        if (!GeneratedMessageV3.isStringEmpty(this.name_)) {
            i += GeneratedMessageV3.computeStringSize(1, this.name_);
        }
        i += getUnknownFields().getSerializedSize();
        this.memoizedSize = i;
        return i;
    }
    /**
     * Shared empty message; toBuilder and mergeFrom compare against it by identity.
     */
    public static final NameMessage DEFAULT_INSTANCE = new NameMessage();
    /**
     * Parses by running the builder's stream mergeFrom and returning buildPartial. On any failure,
     * including a plain IOException, it attaches the partly filled message to the thrown
     * InvalidProtocolBufferException so callers can see what was read.
     */
    public static final Parser PARSER = new AbstractParser(){
        public NameMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            NameMessage.NameMessageBuilder localNameMessageBuilder = NameMessage.newBuilder();
            try {
                localNameMessageBuilder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                throw localInvalidProtocolBufferException.setUnfinishedMessage(localNameMessageBuilder.buildPartial());
            } catch (UninitializedMessageException localUninitializedMessageException) {
                throw localUninitializedMessageException.asInvalidProtocolBufferException().setUnfinishedMessage(localNameMessageBuilder.buildPartial());
            } catch (IOException localIOException) {
                throw new InvalidProtocolBufferException(localIOException).setUnfinishedMessage(localNameMessageBuilder.buildPartial());
            }
            return localNameMessageBuilder.buildPartial();
        }
    };
}

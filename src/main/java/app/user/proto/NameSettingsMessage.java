/*
 * Defines a protobuf message whose only field is a string called name, together with its builder
 * and its PARSER. Input comes either through setName on the builder or through PARSER, which
 * drives the builder's CodedInputStream mergeFrom and finishes with buildPartial. bitField0_ in
 * the builder decides whether the name reaches the built message at all. The message keeps name_
 * as a String or a ByteString and converts it lazily in getName. Serialization leaves out an empty
 * name, and the hash code and serialized size are cached in fields inherited from
 * GeneratedMessageV3.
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

public final class NameSettingsMessage extends GeneratedMessageV3
        implements MessageOrBuilder
{
    /**
     * Called by buildPartial. name_ starts as an empty string from its initializer and is replaced
     * only if copyFieldsTo finds bit 0x1 set in the builder.
     */
    public NameSettingsMessage(GeneratedMessageV3.Builder builder) { super(builder); }

    /**
     * Builds an empty message; both DEFAULT_INSTANCE and newInstance come from this constructor.
     */
    public NameSettingsMessage() { this.name_ = ""; }

    public static final Descriptors.Descriptor getDescriptor() { return NameProto.nameSettingsMessageDescriptor; }

    /**
     * Binds the accessor table from NameProto to this class and its builder, so reflective reads
     * and writes of fields land on name_ here.
     */
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
    {
        return NameProto.nameSettingsMessageFieldAccessorTable.ensureFieldAccessorsInitialized(NameSettingsMessage.class, NameSettingsMessageBuilder.class);
    }

    private static final long serialVersionUID = 0L;
    /**
     * Either a String or a ByteString at any time. As a volatile field, a String written back by
     * getName becomes visible across threads.
     */
    private volatile Object name_ = "";
    /**
     * Cached isInitialized result: -1 until the first call, then 1.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Hands out name_ as stored, ByteString or String, so the builder's merge can take it over
     * without decoding it.
     */
    public static Object getNameValue(NameSettingsMessage message)
    {
        return message.name_;
    }

    /**
     * Sets name_ on an existing message directly and returns the value it stored; copyFieldsTo
     * relies on it to fill a newly built message.
     */
    public static Object setNameValue(NameSettingsMessage message, Object name)
    {
        message.name_ = name;
        return name;
    }

    /**
     * Decodes a ByteString as UTF-8 only once: the resulting String replaces name_, so the next
     * call returns it from the instanceof branch.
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
     * The first call records 1 in memoizedIsInitialized and returns true. Later calls read the
     * cache, since no field here can leave the message incomplete.
     */
    public final boolean isInitialized()
    {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        this.memoizedIsInitialized = 1;
        return true;
    }

    public NameSettingsMessageBuilder newBuilderForType() { return newBuilder(); }

    public NameSettingsMessageBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent)
    {
        return new NameSettingsMessageBuilder(parent);
    }

    /**
     * An identity check against DEFAULT_INSTANCE yields a bare builder. Any other message goes
     * through mergeFrom(NameSettingsMessage), which takes a non-empty name and all unknown fields.
     */
    public NameSettingsMessageBuilder toBuilder()
    {
        return this == DEFAULT_INSTANCE ? new NameSettingsMessageBuilder() : new NameSettingsMessageBuilder().mergeFrom(this);
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused)
    {
        return new NameSettingsMessage();
    }

    public static NameSettingsMessage getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable holder for name_ and bitField0_. Bit 0x1 is set by setName, by a merge that saw a
     * non-empty name, and by parsing a name tag, and buildPartial copies the name only when it is
     * set.
     */
    public static final class NameSettingsMessageBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder
    {
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return NameProto.nameSettingsMessageFieldAccessorTable.ensureFieldAccessorsInitialized(NameSettingsMessage.class, NameSettingsMessageBuilder.class);
        }

        public NameSettingsMessageBuilder()
        {
            this.name_ = "";
        }

        public NameSettingsMessageBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.name_ = "";
        }

        public NameSettingsMessageBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value)
        {
            return ((NameSettingsMessageBuilder)super.addRepeatedField(field, value));
        }

        public Descriptors.Descriptor getDescriptorForType()
        {
            return NameProto.nameSettingsMessageDescriptor;
        }

        public NameSettingsMessage getDefaultInstanceForType()
        {
            return NameSettingsMessage.getDefaultInstance();
        }

        /**
         * buildPartial followed by the isInitialized check. The message's memoizedIsInitialized
         * only ever becomes 1, so no exception is thrown from here.
         */
        public NameSettingsMessage build()
        {
            NameSettingsMessage localNameSettingsMessage = buildPartial();
            if (!localNameSettingsMessage.isInitialized()) {
                throw newUninitializedMessageException(localNameSettingsMessage);
            }
            return localNameSettingsMessage;
        }

        public NameSettingsMessage buildPartial()
        {
            NameSettingsMessage localNameSettingsMessage = new NameSettingsMessage(this);
            // If no bit is set, the message keeps the empty name it was created with and the copy
            // step is skipped.
            int i = this.bitField0_;
            if (i != 0) {
                copyFieldsTo(localNameSettingsMessage);
            }
            onBuilt();
            return localNameSettingsMessage;
        }

        public final void copyFieldsTo(NameSettingsMessage paramNameSettingsMessage)
        {
            int i = this.bitField0_;
            if ((i & 0x1) != 0)
                NameSettingsMessage.setNameValue(paramNameSettingsMessage, this.name_);
        }

        public NameSettingsMessageBuilder clearField(Descriptors.FieldDescriptor field)
        {
            return ((NameSettingsMessageBuilder)super.clearField(field));
        }

        public NameSettingsMessageBuilder clone()
        {
            return ((NameSettingsMessageBuilder)super.clone());
        }

        public NameSettingsMessageBuilder setField(Descriptors.FieldDescriptor field, Object value)
        {
            return ((NameSettingsMessageBuilder)super.setField(field, value));
        }

        public NameSettingsMessageBuilder mergeFrom(Message other)
        {
            if ((other instanceof NameSettingsMessage)) {
                return mergeFrom((NameSettingsMessage)other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * A merge takes the other name only if it is non-empty, so it cannot blank out a name
         * already held. For example, a builder with "x" merged with a message whose name is ""
         * still holds "x", and merged with "y" it holds "y". Unknown fields are merged either way.
         */
        public NameSettingsMessageBuilder mergeFrom(NameSettingsMessage paramNameSettingsMessage)
        {
            // Merging the default instance changes nothing, so this identity test returns early.
            if (paramNameSettingsMessage == NameSettingsMessage.getDefaultInstance()) {
                return this;
            }
            if (!paramNameSettingsMessage.getName().isEmpty()) {
                this.name_ = NameSettingsMessage.getNameValue(paramNameSettingsMessage);
                this.bitField0_ |= 1;
                onChanged();
            }
            mergeUnknownFields(paramNameSettingsMessage.getUnknownFields());
            onChanged();
            return this;
        }

        public final NameSettingsMessageBuilder mergeUnknownFields(UnknownFieldSet unknownFields)
        {
            return ((NameSettingsMessageBuilder)super.mergeUnknownFields(unknownFields));
        }

        public final NameSettingsMessageBuilder setUnknownFields(UnknownFieldSet unknownFields)
        {
            return ((NameSettingsMessageBuilder)super.setUnknownFields(unknownFields));
        }

        public final boolean isInitialized()
        {
            return true;
        }

        /**
         * Loops over tags until readTag returns 0 at the end of input or parseUnknownField returns
         * false. Each name tag overwrites the earlier value, so the last occurrence wins, and
         * unrecognised tags are stored as unknown fields. A null extension registry fails fast
         * with a NullPointerException.
         */
        public NameSettingsMessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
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
                            // Set even for an empty string from the wire, so buildPartial will
                            // copy that empty value.
                            this.bitField0_ |= 1;
                            break;
                        default:
                            if (!super.parseUnknownField(input, extensionRegistry, i))
                                bool = true;
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                // Gives callers the underlying IOException when the protobuf exception was only
                // wrapping one.
                throw localInvalidProtocolBufferException.unwrapIOException();
            } finally {
                // In the finally block so that fields read before an exception are still reported
                // as a change.
                onChanged();
            }
            return this;
        }

        /**
         * Bit 0x1 marks name_ as holding a value to copy on build; no other bits are used.
         */
        public int bitField0_;
        public Object name_;

        /**
         * A null argument throws a NullPointerException. An empty string is stored and still marks
         * the name as set.
         */
        public NameSettingsMessageBuilder setName(String paramString)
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
     * Uses DEFAULT_INSTANCE.toBuilder, whose identity branch returns a new empty builder.
     */
    public static NameSettingsMessageBuilder newBuilder()
    {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public NameSettingsMessage getDefaultInstanceForType()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Objects of another type go to the base class comparison. Between two NameSettingsMessages,
     * only the decoded name and the unknown fields count, so String and ByteString forms of the
     * same text are equal.
     */
    public boolean equals(Object paramObject)
    {
        if (paramObject == this) {
            return true;
        }
        if (!(paramObject instanceof NameSettingsMessage)) {
            return super.equals(paramObject);
        }
        NameSettingsMessage localNameSettingsMessage = (NameSettingsMessage)paramObject;

        if (!getName()
                .equals(localNameSettingsMessage
                        .getName()))
            return false;
        if (!getUnknownFields().equals(localNameSettingsMessage.getUnknownFields())) return false;
        return true;
    }

    /**
     * Combines the descriptor's hash, the decoded name and the unknown fields, keeping it
     * consistent with equals. The value is stored in the inherited memoizedHashCode and returned
     * from there on later calls.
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
     * Writes nothing for an empty name; only the unknown fields follow.
     */
    public void writeTo(CodedOutputStream output) throws IOException
    {
        if (!GeneratedMessageV3.isStringEmpty(this.name_)) {
            GeneratedMessageV3.writeString(output, 1, this.name_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Counts the name only when writeTo would write it. memoizedSize caches the total, with -1
     * meaning not yet computed.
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
     * The single empty instance that toBuilder and the builder's merge test against by identity.
     */
    public static final NameSettingsMessage DEFAULT_INSTANCE = new NameSettingsMessage();
    /**
     * Parses by letting a new builder read the stream, then returns buildPartial. Every failure
     * path, including a plain IOException, rethrows an InvalidProtocolBufferException carrying the
     * partly read message.
     */
    public static final Parser PARSER = new AbstractParser(){
        public NameSettingsMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            NameSettingsMessage.NameSettingsMessageBuilder localNameSettingsMessageBuilder = NameSettingsMessage.newBuilder();
            try {
                localNameSettingsMessageBuilder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                throw localInvalidProtocolBufferException.setUnfinishedMessage(localNameSettingsMessageBuilder.buildPartial());
            } catch (UninitializedMessageException localUninitializedMessageException) {
                throw localUninitializedMessageException.asInvalidProtocolBufferException().setUnfinishedMessage(localNameSettingsMessageBuilder.buildPartial());
            } catch (IOException localIOException) {
                throw new InvalidProtocolBufferException(localIOException).setUnfinishedMessage(localNameSettingsMessageBuilder.buildPartial());
            }
            return localNameSettingsMessageBuilder.buildPartial();
        }
    };
}

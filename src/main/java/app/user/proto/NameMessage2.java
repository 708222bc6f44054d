/*
 * Defines a protobuf message whose only declared field is the string name (field 1), with an
 * immutable message class and a mutable Builder that fills it. Data enters either through setName
 * or by parsing, where PARSER creates a Builder, mergeFrom reads tags from a CodedInputStream, and
 * buildPartial copies the name into a new message only when bit 0x1 of bitField0 marks it as set.
 * Serialized size and hash are computed once and cached in the inherited memo fields, and an empty
 * name is never written.
 */
package app.user.proto;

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

/**
 * Protobuf message with a single string field {@code name}.
 */
public final class NameMessage2 extends
        GeneratedMessageV3 implements
        MessageOrBuilder {

    private static final long serialVersionUID = 0L;

    /**
     * Leaves name_ at its initializer value "" unless Builder.buildPartial0 later overwrites it.
     */
    public NameMessage2(GeneratedMessageV3.Builder builder) {
        super(builder);
    }


    public static final Descriptors.Descriptor getDescriptor() {
        return UserProto.descriptor;
    }

    public static NameMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * name_ holds either a String or a ByteString; a ByteString is decoded as UTF-8 on first read
     * and the String replaces it, so later calls skip the decoding.
     */
    public String getName() {
        Object ref = name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            name_ = s;
            return s;
        }
    }

    public NameMessage2() {
        name_ = "";
    }
    /**
     * DEFAULT_INSTANCE has an empty name; toBuilder and Builder.mergeFrom compare against it by
     * identity.
     */
    public static final NameMessage2 DEFAULT_INSTANCE = new NameMessage2();
    private volatile Object name_ = "";
    /**
     * Parsing errors still attach the partially built message, so callers can inspect whatever was
     * read before the failure; IO and missing-field errors are rethrown as
     * InvalidProtocolBufferException.
     */
    public static final Parser PARSER = new com.google.protobuf.AbstractParser() {
        @Override
        public NameMessage2 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return UserProto.fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        NameMessage2.class, Builder.class);
    }

    /**
     * Cache for isInitialized, where -1 means not yet computed and 1 means initialized; with no
     * required fields the first call always stores 1.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * An empty name is left out of the output, so a message with name "" and no unknown fields
     * writes zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output) {
        if (!isStringEmpty(name_)) {
            writeString(output, 1, name_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * The cached memoizedSize is reused when it is not -1. For name "ab", computeStringSize(1,
     * name_) counts one tag byte, one length byte and two data bytes, which gives 4, and the size
     * of any unknown fields is added to that.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!isStringEmpty(name_)) {
            size += computeStringSize(1, name_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Names are compared through getName, so a String and a ByteString holding the same UTF-8 text
     * count as equal; unknown fields must match too.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NameMessage2)) {
            return super.equals(obj);
        }
        NameMessage2 other = (NameMessage2) obj;

        if (!getName()
                .equals(other.getName())) {
            return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    /**
     * A memoizedHashCode of 0 is read as not yet computed. Starting from 41, the descriptor, field
     * number 1, the name and the unknown fields are mixed in with different multipliers, so equal
     * messages give equal hashes.
     */
    @Override
    public int hashCode() {
        int hash = memoizedHashCode;
        if (hash != 0) {
            return hash;
        }
        hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getName().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public Object newInstance(
            GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new NameMessage2();
    }

    @Override
    public NameMessage2 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    /**
     * A fresh Builder is enough for the default instance because it holds nothing to copy; any
     * other message is merged in.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Builder for {@link NameMessage2}.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder implements
            MessageOrBuilder {
        /**
         * Bit 0x1 records that name was set by setName, a merge or parsing; buildPartial copies
         * the name only when this bit is on.
         */
        public int bitField0;

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return UserProto.descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return UserProto.fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            NameMessage2.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public NameMessage2 getDefaultInstanceForType() {
            return NameMessage2.getDefaultInstance();
        }

        /**
         * Since isInitialized is always true here, build behaves like buildPartial and never
         * throws.
         */
        @Override
        public NameMessage2 build() {
            NameMessage2 result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * When bitField0 is 0 the new message keeps the empty name it was constructed with.
         */
        @Override
        public NameMessage2 buildPartial() {
            NameMessage2 result = new NameMessage2(this);
            if (bitField0 != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        public final void buildPartial0(NameMessage2 result) {
            int from_bitField0 = bitField0;
            if (((from_bitField0 & 0x00000001) != 0)) {
                result.name_ = name;
            }
        }

        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof NameMessage2) {
                return mergeFrom((NameMessage2) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * A non-empty name replaces the builder's value; an empty one does not, so merging a
         * message with name "" keeps the current name. Calling getName first leaves other.name_
         * holding a decoded String, and that String is what gets copied.
         */
        public Builder mergeFrom(NameMessage2 other) {
            if (other == NameMessage2.getDefaultInstance()) return this;
            if (!other.getName().isEmpty()) {
                name = other.name_;
                bitField0 |= 0x00000001;
                onChanged();
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * The loop ends on tag 0, which marks the end of input, or when parseUnknownField returns
         * false; each name record read overwrites the previous one, so the last one wins.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any bytes are read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with wire type 2, a length-delimited record;
                        // readStringRequireUtf8 fails on bytes that are not valid UTF-8.
                        case 10: {
                            // field 1 (name), length-delimited
                            name = input.readStringRequireUtf8();
                            bitField0 |= 0x00000001;
                            break;
                        } // case 10
                        // Fields this message does not declare are kept in the unknown-field set,
                        // so writeTo emits them again and they count toward size, equality and
                        // hashing.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException rethrows the underlying IOException when a parse error wraps
                // one, and otherwise rethrows the parse error itself.
                throw e.unwrapIOException();
            } finally {
                // Listeners are notified even when parsing fails, because fields read before the
                // error have already changed the builder.
                onChanged();
            } // finally
            return this;
        }


        /**
         * Holds either a String from setName or the raw value read by mergeFrom.
         */
        public Object name = "";

        /**
         * <code>string name = 1;</code>
         *
         * @param value The name to set.
         * @return This builder for chaining.
         */
        public Builder setName(
                String value) {
            // Null is refused; to clear the name, set it to "", which writeTo then omits.
            if (value == null) {
                throw new NullPointerException();
            }
            name = value;
            bitField0 |= 0x00000001;
            onChanged();
            return this;
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        public Builder() {}

        /**
         * A parent is given when this builder is nested in another builder, so that onChanged can
         * report edits upward.
         */
        public Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }



    }

}

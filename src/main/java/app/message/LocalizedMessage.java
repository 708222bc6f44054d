/*
 * Defines an immutable protobuf message with two string fields, a locale (field 1) and a message
 * text (field 2), plus its mutable builder and a parser. Builder setters, stream merging and
 * message merging record which fields were touched in bitField, and buildPartial copies only those
 * into a new message through the static raw setters. Each string is stored as either a String or a
 * ByteString and is turned into a String the first time it is read. Serialization skips empty
 * strings, so a field left at "" produces no bytes, and the serialized size and hash code are
 * cached after their first computation.
 */
package app.message;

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
 * Message with a locale and a message text, fields 1 and 2.
 */
public final class LocalizedMessage extends GeneratedMessageV3 implements MessageOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * -1 means not yet checked and 1 means checked and initialized; only 1 is ever stored here, so
     * isInitialized returns true on every call.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Used for the shared default instance and by newInstance; both fields start as empty strings,
     * which the serializer treats as absent.
     */
    public LocalizedMessage() {
        locale_ = "";
        message_ = "";
    }

    /**
     * Field values are not set here; buildPartial0 copies them afterwards, so any field whose bit
     * is clear keeps its "" initializer.
     */
    public LocalizedMessage(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return MessageProto.localizedMessageDescriptor;
    }

    // Raw field access; the stored value is either a String or a ByteString.
    public static Object getLocaleRaw(LocalizedMessage obj) {
        return obj.locale_;
    }

    public static Object setLocaleRaw(LocalizedMessage obj, Object value) {
        return obj.locale_ = value;
    }

    public static Object getMessageRaw(LocalizedMessage obj) {
        return obj.message_;
    }

    public static Object setMessageRaw(LocalizedMessage obj, Object value) {
        return obj.message_ = value;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return MessageProto.localizedMessageFieldAccessorTable.ensureFieldAccessorsInitialized(LocalizedMessage.class, LocalizedMessage.LocalizedMessageBuilder.class);
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new LocalizedMessage();
    }

    public static final class LocalizedMessageBuilder extends GeneratedMessageV3.Builder<LocalizedMessage.LocalizedMessageBuilder> implements MessageOrBuilder {
        /**
         * Holds a String from the stream parser or whatever raw value mergeFrom copied from
         * another message, which may be a ByteString.
         */
        public Object locale = "";

        public Object message = "";

        /**
         * Bit 0x1 marks the locale as set and bit 0x2 marks the message; buildPartial0 reads these
         * bits to decide which values to copy.
         */
        public int bitField;

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MessageProto.localizedMessageFieldAccessorTable.ensureFieldAccessorsInitialized(LocalizedMessage.class, LocalizedMessage.LocalizedMessageBuilder.class);
        }

        // Construct using LocalizedMessage.newBuilder()
        public LocalizedMessageBuilder() {
        }

        public LocalizedMessageBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return MessageProto.localizedMessageDescriptor;
        }

        @Override
        public LocalizedMessage getDefaultInstanceForType() {
            return LocalizedMessage.getDefaultInstance();
        }

        @Override
        public LocalizedMessage build() {
            // Since isInitialized returns true for this type, the exception branch cannot be
            // reached through the shown code, and build behaves like buildPartial.
            LocalizedMessage result = buildPartial();
            if (! result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public LocalizedMessage buildPartial() {
            LocalizedMessage result = new LocalizedMessage(this);
            // With no bits set the copy is skipped and the result keeps both fields at "".
            if (bitField != 0) { buildPartial0(result); }
            onBuilt();
            return result;
        }

        public final void buildPartial0(LocalizedMessage result) {
            int from_bitField = bitField;
            // For example, bitField 0x2 copies only the message text and leaves the locale at "".
            if (((from_bitField & 0x00000001) != 0)) {
                setLocaleRaw(result, locale);
            }
            if (((from_bitField & 0x00000002) != 0)) {
                setMessageRaw(result, message);
            }
        }

        @Override
        public LocalizedMessage.LocalizedMessageBuilder clone() {
            return super.clone();
        }

        @Override
        public LocalizedMessage.LocalizedMessageBuilder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        @Override
        public LocalizedMessage.LocalizedMessageBuilder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public LocalizedMessage.LocalizedMessageBuilder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public final LocalizedMessage.LocalizedMessageBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final LocalizedMessage.LocalizedMessageBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public LocalizedMessage.LocalizedMessageBuilder mergeFrom(Message other) {
            // A message of another type goes through the generic descriptor-based merge in the
            // superclass.
            if (other instanceof LocalizedMessage) {
                return mergeFrom((LocalizedMessage)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public LocalizedMessage.LocalizedMessageBuilder mergeFrom(LocalizedMessage other) {
            // Merging the default instance would change nothing, so it returns before calling
            // onChanged.
            if (other == LocalizedMessage.getDefaultInstance()) return this;
            // An empty string in the other message does not overwrite the builder; if the builder
            // holds locale "en" and other's locale is "", "en" is kept.
            if (!other.getLocale().isEmpty()) {
                locale = LocalizedMessage.getLocaleRaw(other);
                bitField |= 0x00000001;
                onChanged();
            }
            if (!other.getMessage().isEmpty()) {
                message = LocalizedMessage.getMessageRaw(other);
                bitField |= 0x00000002;
                onChanged();
            }
            // Unknown fields from the other message are merged in even when neither known field
            // changed.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public LocalizedMessage.LocalizedMessageBuilder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Throws on a null registry before any input is consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input, which ends the loop through case 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2); a later
                        // occurrence overwrites an earlier one.
                        case 10: {
                            locale = input.readStringRequireUtf8();
                            bitField |= 0x00000001;
                            break;
                        } // case 10
                        // Tag 18 is field 2 with length-delimited wire type (2 << 3 | 2).
                        case 18: {
                            message = input.readStringRequireUtf8();
                            bitField |= 0x00000002;
                            break;
                        } // case 18
                        default: {
                            // Unrecognized tags are kept as unknown fields; a false return means
                            // an end-group tag was reached, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure, so a parent builder is notified even when
                // parsing stops partway with some fields already set.
                onChanged();
            } // finally
            return this;
        }
    }

    public static final LocalizedMessage DEFAULT_INSTANCE;

    static {
        // Created with both fields empty; toBuilder and the builder's mergeFrom compare against
        // this exact instance by identity.
        DEFAULT_INSTANCE = new LocalizedMessage();
    }

    public static LocalizedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LocalizedMessage.LocalizedMessageBuilder newBuilder() {
        // For the default instance toBuilder returns a fresh empty builder without merging.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static final Parser<LocalizedMessage> PARSER = new com.google.protobuf.AbstractParser<LocalizedMessage>() {
        @Override
        public LocalizedMessage parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parsing starts from an empty builder, so fields absent from the input stay "".
            LocalizedMessage.LocalizedMessageBuilder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Each failure path rethrows an InvalidProtocolBufferException given
                // builder.buildPartial(), the fields read so far. A plain IOException is wrapped in a
                // new InvalidProtocolBufferException first.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            // Returns the partial build without the initialization check, which build would
            // perform.
            return builder.buildPartial();
        }
    };

    @Override
    public Parser<LocalizedMessage> getParserForType() {
        return PARSER;
    }

    @Override
    public LocalizedMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static final int LOCALE_FIELD_NUMBER = 1;

    /**
     * Volatile so that the String cached by getLocale is visible to other threads that read the
     * field later.
     */
    private volatile Object locale_ = "";

    /**
     * @return The locale, decoded and cached as a String on first access.
     */
    public String getLocale() {
        // The field holds a String or a ByteString. A ByteString is converted once and replaced by
        // the String, and the volatile write makes it visible to other threads.
        Object ref = locale_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            // Any value that is not a String is cast to ByteString, so a raw setter given another
            // type makes this cast fail.
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            locale_ = s;
            return s;
        }
    }

    public static final int MESSAGE_FIELD_NUMBER = 2;

    @SuppressWarnings("serial")
    private volatile Object message_ = "";

    /**
     * @return The message, decoded and cached as a String on first access.
     */
    public String getMessage() {
        // Same decode-and-cache steps as getLocale, applied to the message field.
        Object ref = message_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            message_ = s;
            return s;
        }
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // isStringEmpty handles both String and ByteString, so an empty value of either kind
        // writes no bytes.
        if (!isStringEmpty(locale_)) {
            writeString(output, 1, locale_);
        }
        if (!isStringEmpty(message_)) {
            writeString(output, 2, message_);
        }
        // Unknown fields are written last, after field 1 and then field 2.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet; once computed it is reused, which relies on
        // the message not changing afterwards.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!isStringEmpty(locale_)) {
            // For locale "en" this adds 4: one tag byte, one length byte and two UTF-8 bytes.
            size += computeStringSize(1, locale_);
        }
        if (!isStringEmpty(message_)) {
            size += computeStringSize(2, message_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // A non-LocalizedMessage argument is handed to the superclass comparison.
        if (!(obj instanceof LocalizedMessage)) {
            return super.equals(obj);
        }
        LocalizedMessage other = (LocalizedMessage) obj;

        // Compares the converted Strings, so a ByteString and a String holding the same text count
        // as equal.
        if (!getLocale()
                .equals(other.getLocale())) return false;
        if (!getMessage()
                .equals(other.getMessage())) return false;
        // Messages with equal fields but different unknown fields are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 is read as not yet computed, so a hash that happens to come out as 0 is recalculated
        // on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixes in the descriptor, each field number and each field value with different
        // multipliers, so the same text in the locale and the message fields contributes
        // differently.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + LOCALE_FIELD_NUMBER;
        hash = (53 * hash) + getLocale().hashCode();
        hash = (37 * hash) + MESSAGE_FIELD_NUMBER;
        hash = (53 * hash) + getMessage().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public LocalizedMessage.LocalizedMessageBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new LocalizedMessage.LocalizedMessageBuilder(parent);
    }

    @Override
    public LocalizedMessage.LocalizedMessageBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public LocalizedMessage.LocalizedMessageBuilder toBuilder() {
        // Other instances are copied through the builder's mergeFrom, which carries over only
        // non-empty fields and the unknown fields.
        return this == DEFAULT_INSTANCE
                ? new LocalizedMessage.LocalizedMessageBuilder() : new LocalizedMessage.LocalizedMessageBuilder().mergeFrom(this);
    }
}

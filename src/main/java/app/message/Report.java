/*
 * Defines two protobuf message types. Report holds a repeated list of Violation messages in field
 * 1, and Violation holds three string fields: type, subject and description, in fields 1 to 3.
 * Each type has a builder. Parsing goes through each type's static parser, which fills a fresh
 * builder from a CodedInputStream and returns buildPartial(); Report's builder reads each nested
 * entry with Violation.parser(). Writing goes the other way through writeTo, with
 * getSerializedSize caching the total in memoizedSize. Builders and built messages share list and
 * string objects, and each builder's bitField0 records which of its values are private copies or
 * set.
 */
package app.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * A built Report keeps the list it was given: violations_ is written only by its no-argument
 * constructor and by ReportBuilder.buildPartial0.
 */
public final class Report extends com.google.protobuf.GeneratedMessageV3
    implements com.google.protobuf.MessageOrBuilder {
  private static final long serialVersionUID = 0L;
  /**
   * Used by ReportBuilder.buildPartial, which fills violations_ right after through buildPartial0;
   * until then the field is null.
   */
  public Report(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Creates the empty message stored in defaultInstance and returned by newInstance, with an empty
   * violation list.
   */
  public Report() {
    violations_ = java.util.Collections.emptyList();
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      com.google.protobuf.GeneratedMessageV3.UnusedPrivateParameter unused) {
    return new Report();
  }

  /**
   * Returns the schema descriptor kept in ProtoDescriptors; hashCode mixes its hash into every
   * message hash.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return ProtoDescriptors.reportDescriptor;
  }

  @Override
  public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors to Report and ReportBuilder
    // on first use, which reflective calls such as setField rely on.
    return ProtoDescriptors.reportFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Report.class, Report.ReportBuilder.class);
  }

  public static final int VIOLATIONS_FIELD_NUMBER = 1;
  private java.util.List<Violation> violations_;
  /**
   * Returns the stored list itself, not a copy; for a built message it is the empty list, an
   * unmodifiable wrapper, a list shared with another message, or the list from the field builder.
   */
  public java.util.List<Violation> getViolationsList() {
    return violations_;
  }
  public int getViolationsCount() {
    return violations_.size();
  }

  /**
   * -1 means not yet checked, 1 means initialized and 0 means not; with no required fields to
   * check, the first call stores 1 and every call returns true.
   */
  private byte memoizedIsInitialized = -1;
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
                      throws IOException {
    // Each violation is written in list order as a length-delimited field 1 with tag byte 10,
    // including empty ones, which write a zero length, so parsing rebuilds the same sequence.
    for (int i = 0; i < violations_.size(); i++) {
      output.writeMessage(1, violations_.get(i));
    }
    // Unknown fields kept from parsing are written back after the known ones, so a parse and write
    // round trip keeps them.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call computes the total; later calls return the cached
    // value.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < violations_.size(); i++) {
      // computeMessageSize counts tag, length prefix and body; e.g. a violation whose body is 5
      // bytes adds 1 + 1 + 5 = 7.
      size += CodedOutputStream
        .computeMessageSize(1, violations_.get(i));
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
    if (!(obj instanceof Report)) {
      // Objects of other types go to the base class comparison rather than returning false
      // directly.
      return super.equals(obj);
    }
    Report other = (Report) obj;

    // List equality compares element by element with Violation.equals, so order matters.
    if (!getViolationsList()
        .equals(other.getViolationsList())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 doubles as not yet computed, so a hash that happens to come out 0 is recomputed on every
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // Field number 1 and the list hash are mixed in only when there are violations; with none, the
    // hash is just 41 mixed with the descriptor and the unknown fields.
    if (getViolationsCount() > 0) {
      hash = (37 * hash) + VIOLATIONS_FIELD_NUMBER;
      hash = (53 * hash) + getViolationsList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public Report getDefaultInstanceForType() {
    return defaultInstance;
  }
  /**
   * Parses through a fresh builder and returns buildPartial(), so isInitialized is not checked
   * here; on failure the partly read message is attached to the thrown exception with
   * setUnfinishedMessage.
   */
  public static final Parser parser =
      new com.google.protobuf.AbstractParser<Report>() {
    @Override
    public Report parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      ReportBuilder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // UninitializedMessageException and plain IOException are converted here, so callers only
        // ever see InvalidProtocolBufferException, still carrying the partial message.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  @Override
  public Parser getParserForType() {
    return parser;
  }

  @Override
  public ReportBuilder newBuilderForType() { return newBuilder(); }
  public static ReportBuilder newBuilder() {
    // The default instance's toBuilder returns a fresh empty builder.
    return defaultInstance.toBuilder();
  }
  @Override
  public ReportBuilder toBuilder() {
    // Merging the default instance would change nothing, so it gets a plain new builder; any other
    // message is copied in through mergeReport, which shares its violation list rather than
    // copying it.
    return this == defaultInstance
        ? new ReportBuilder() : new ReportBuilder().mergeReport(this);
  }

  @Override
  public ReportBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    ReportBuilder builder = new ReportBuilder(parent);
    return builder;
  }
  /**
   * Shared empty message; newBuilder, getDefaultInstanceForType and mergeReport compare against it
   * by identity.
   */
  public static final Report defaultInstance = new Report();
  public static Report getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Collects violations either in the plain list violations or, once getViolationsFieldBuilder has
   * been called, in violationsBuilder; each method checks violationsBuilder first to pick which
   * store is live.
   */
  public static final class ReportBuilder extends
      com.google.protobuf.GeneratedMessageV3.Builder<ReportBuilder>
      implements com.google.protobuf.MessageOrBuilder {
    @Override
    public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ProtoDescriptors.reportFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Report.class, Report.ReportBuilder.class);
    }

    public ReportBuilder()  {}

    public ReportBuilder(
        com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
      super(parent);
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return ProtoDescriptors.reportDescriptor;
    }
    
    @Override
    public Report getDefaultInstanceForType() {
      return Report.getDefaultInstance();
    }

    @Override
    public Report build() {
      // isInitialized always returns true for Report, so build never throws here.
      Report result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Report buildPartial() {
      // The constructor only calls the base class; violations_ is set in buildPartial0 before the
      // result is returned.
      Report result = new Report(this);
      buildPartial0(result);
      // buildPartialBits runs only when some bit is still set, and it copies nothing.
      if (bitField0 != 0) { buildPartialBits(result); }
      onBuilt();
      return result;
    }

    public final void buildPartial0(Report result) {
      if (violationsBuilder == null) {
        if (((bitField0 & 0x00000001) != 0)) {
          // The built message will share this list, so it is wrapped read-only and bit 0 is
          // cleared; a later add in this builder then copies it again through
          // ensureViolationsMutable instead of changing the built message.
          violations = java.util.Collections.unmodifiableList(violations);
          bitField0 = (bitField0 & ~0x00000001);
        }
        result.violations_ = violations;
      } else {
        // The field builder produces the list from its own elements and child builders.
        result.violations_ = violationsBuilder.build();
      }
    }

    // The message has no singular fields to copy.
    public final void buildPartialBits(Report result) {
    }

    @Override
    public ReportBuilder clone() {
      return (ReportBuilder) super.clone();
    }

    @Override
    public ReportBuilder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return (ReportBuilder) super.setField(field, value);
    }

    @Override
    public ReportBuilder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return (ReportBuilder) super.clearField(field);
    }

    @Override
    public ReportBuilder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return (ReportBuilder) super.addRepeatedField(field, value);
    }

    @Override
    public final ReportBuilder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return (ReportBuilder) super.setUnknownFields(unknownFields);
    }

    @Override
    public final ReportBuilder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return (ReportBuilder) super.mergeUnknownFields(unknownFields);
    }
    @Override
    public ReportBuilder mergeFrom(com.google.protobuf.Message other) {
      // A Report goes to the typed merge; other messages take the base class's descriptor-driven
      // merge.
      if (other instanceof Report) {
        return mergeReport((Report)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public ReportBuilder mergeReport(Report other) {
      // Merging the default instance adds nothing, so it returns early without calling onChanged.
      if (other == Report.getDefaultInstance()) return this;
      if (violationsBuilder == null) {
        if (!other.violations_.isEmpty()) {
          // When this builder holds no violations, it adopts the other message's list instead of
          // copying it, and clears bit 0 to mark the list as shared; e.g. merging a report with 3
          // violations into an empty builder makes no copy, and the first later add copies those 3
          // into a new ArrayList.
          if (violations.isEmpty()) {
            violations = other.violations_;
            bitField0 = (bitField0 & ~0x00000001);
          } else {
            // Otherwise the list is made private first, so addAll never writes into a list shared
            // with a built message.
            ensureViolationsMutable();
            violations.addAll(other.violations_);
          }
          onChanged();
        }
      } else {
        if (!other.violations_.isEmpty()) {
          // An empty field builder is dropped and the other list adopted as in the plain case; a
          // new field builder is made from it only when alwaysUseFieldBuilders is set, and
          // otherwise the plain list stays live.
          if (violationsBuilder.isEmpty()) {
            violationsBuilder.dispose();
            violationsBuilder = null;
            violations = other.violations_;
            bitField0 = (bitField0 & ~0x00000001);
            violationsBuilder = 
    		alwaysUseFieldBuilders
                ? getViolationsFieldBuilder() : null;
          } else {
            // A non-empty field builder appends the other message's elements after its own.
            violationsBuilder.addAllMessages(other.violations_);
          }
        }
      }
      // Unknown fields are merged in too, after the known field.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public ReportBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      if (extensionRegistry == null) {
        // A null registry is rejected before anything is read.
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means end of input.
            case 0:
              done = true;
              break;
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2): a length-delimited Violation,
            // parsed with Violation.parser() and appended to whichever store is live.
            case 10: {
              Violation m =
                  (Violation) input.readMessage(
                      Violation.parser(),
                      extensionRegistry);
              if (violationsBuilder == null) {
                ensureViolationsMutable();
                violations.add(m);
              } else {
                violationsBuilder.addMessage(m);
              }
              break;
            }
            default: {
              // Other tags are kept as unknown fields; parseUnknownField returns false for an
              // end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // unwrapIOException rethrows the underlying IOException when the parse error wrapped one,
        // and otherwise the parse error itself.
        throw e.unwrapIOException();
      } finally {
        // onChanged runs even when parsing fails, since fields read before the error are already
        // in the builder.
        onChanged();
      }
      return this;
    }
    // Bit 0: violations is a private mutable copy.
    public int bitField0;

    /**
     * Starts as the shared immutable empty list, so bit 0 stays clear until the first add makes a
     * private ArrayList.
     */
    public java.util.List<Violation> violations =
      java.util.Collections.emptyList();
    /**
     * Copy-on-write guard: copies the current list into a new ArrayList only while bit 0 is clear,
     * then sets the bit, so a run of adds copies once.
     */
    public final void ensureViolationsMutable() {
      if (!((bitField0 & 0x00000001) != 0)) {
        violations = new java.util.ArrayList<Violation>(violations);
        bitField0 |= 0x00000001;
      }
    }

    /**
     * Null until getViolationsFieldBuilder is called; once it is set, it holds the violations and
     * violations is null.
     */
    public RepeatedFieldBuilderV3 violationsBuilder;

    public final RepeatedFieldBuilderV3 
        getViolationsFieldBuilder() {
      if (violationsBuilder == null) {
        // The field builder takes the current list, whether that list is a private copy (bit 0),
        // the parent for change notices and the clean state; violations is then nulled so the
        // field builder is the only live store.
        violationsBuilder = new RepeatedFieldBuilderV3(violations, ((bitField0 & 0x00000001) != 0), getParentForChildren(), isClean());
        violations = null;
      }
      return violationsBuilder;
    }
  }


  /**
   * Follows the same message pattern as Report, with three string fields in place of a list; each
   * string field holds a String or a ByteString, and the getters convert lazily.
   */
  public static final class Violation extends
      com.google.protobuf.GeneratedMessageV3
      implements com.google.protobuf.MessageOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Fields not set in the builder keep their initializer value, the empty string, since
     * buildPartial0 copies only fields whose bit is set.
     */
    public Violation(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    public Violation() {
      type_ = "";
      subject_ = "";
      description_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
        com.google.protobuf.GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new Violation();
    }

    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return ProtoDescriptors.violationDescriptor;
    }

    @Override
    public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ProtoDescriptors.violationFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Violation.class, Violation.ViolationBuilder.class);
    }

    public static final int TYPE_FIELD_NUMBER = 1;
    @SuppressWarnings("serial")
    private volatile Object type_ = "";
    /**
     * <code>string type = 1;</code>
     */
    public String getType() {
      // The field holds either a String or a ByteString value as stored by the parser. The first
      // call replaces it with the String from toStringUtf8(), so later calls skip the conversion.
      Object ref = type_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        type_ = s;
        return s;
      }
    }

    public static final int SUBJECT_FIELD_NUMBER = 2;
    @SuppressWarnings("serial")
    private volatile Object subject_ = "";
    /**
     * <code>string subject = 2;</code>
     */
    public String getSubject() {
      // Converts and caches the same way as getType.
      Object ref = subject_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        subject_ = s;
        return s;
      }
    }

    public static final int DESCRIPTION_FIELD_NUMBER = 3;
    @SuppressWarnings("serial")
    private volatile Object description_ = "";
    /**
     * <code>string description = 3;</code>
     */
    public String getDescription() {
      Object ref = description_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        description_ = s;
        return s;
      }
    }

    private byte memoizedIsInitialized = -1;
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
                        throws IOException {
      // Empty strings are skipped, so a Violation with all three fields empty writes only its
      // unknown fields; writeString accepts either a String or a ByteString value.
      if (!isStringEmpty(type_)) {
        writeString(output, 1, type_);
      }
      if (!isStringEmpty(subject_)) {
        writeString(output, 2, subject_);
      }
      if (!isStringEmpty(description_)) {
        writeString(output, 3, description_);
      }
      getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (!isStringEmpty(type_)) {
        // E.g. type "abc" adds 1 tag byte + 1 length byte + 3 = 5 bytes.
        size += computeStringSize(1, type_);
      }
      if (!isStringEmpty(subject_)) {
        size += computeStringSize(2, subject_);
      }
      if (!isStringEmpty(description_)) {
        size += computeStringSize(3, description_);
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
      if (!(obj instanceof Violation)) {
        return super.equals(obj);
      }
      Violation other = (Violation) obj;

      // Fields compare through the getters, so a String and a ByteString holding the same UTF-8
      // text compare equal.
      if (!getType()
          .equals(other.getType())) return false;
      if (!getSubject()
          .equals(other.getSubject())) return false;
      if (!getDescription()
          .equals(other.getDescription())) return false;
      if (!getUnknownFields().equals(other.getUnknownFields())) return false;
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      // Unlike Report, every field is mixed in even when empty.
      hash = (37 * hash) + TYPE_FIELD_NUMBER;
      hash = (53 * hash) + getType().hashCode();
      hash = (37 * hash) + SUBJECT_FIELD_NUMBER;
      hash = (53 * hash) + getSubject().hashCode();
      hash = (37 * hash) + DESCRIPTION_FIELD_NUMBER;
      hash = (53 * hash) + getDescription().hashCode();
      hash = (29 * hash) + getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public Violation getDefaultInstanceForType() {
      return defaultInstance;
    }
    /**
     * Parses the same way as Report.parser, attaching the partial Violation to any thrown
     * exception.
     */
    public static final Parser parser =
        new com.google.protobuf.AbstractParser<Violation>() {
      @Override
      public Violation parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        ViolationBuilder builder = newBuilder();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (java.io.IOException e) {
          throw new InvalidProtocolBufferException(e)
              .setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
      }
    };

    /**
     * Static accessor that Report's builder passes to readMessage for nested violations.
     */
    public static Parser parser() {
      return parser;
    }

    @Override
    public Parser getParserForType() {
      return parser;
    }

    @Override
    public ViolationBuilder newBuilderForType() { return newBuilder(); }
    public static ViolationBuilder newBuilder() {
      return defaultInstance.toBuilder();
    }
    @Override
    public ViolationBuilder toBuilder() {
      // Non-default messages are copied in through mergeViolation.
      return this == defaultInstance
          ? new ViolationBuilder() : new ViolationBuilder().mergeViolation(this);
    }

    @Override
    public ViolationBuilder newBuilderForType(
        com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
      ViolationBuilder builder = new ViolationBuilder(parent);
      return builder;
    }
    public static final Violation defaultInstance = new Violation();
    public static Violation getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * String fields stay as whatever object was read or merged in; nothing converts them before
     * buildPartial hands them to the message.
     */
    public static final class ViolationBuilder extends
        com.google.protobuf.GeneratedMessageV3.Builder<ViolationBuilder>
        implements com.google.protobuf.MessageOrBuilder {
      @Override
      public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return ProtoDescriptors.violationFieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Violation.class, Violation.ViolationBuilder.class);
      }

      public ViolationBuilder()  {}

      public ViolationBuilder(
          com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        super(parent);
      }

      @Override
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return ProtoDescriptors.violationDescriptor;
      }
      
      @Override
      public Violation getDefaultInstanceForType() {
        return Violation.getDefaultInstance();
      }

      @Override
      public Violation build() {
        Violation result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public Violation buildPartial() {
        Violation result = new Violation(this);
        // With no bits set, the result keeps the empty strings from its field initializers.
        if (bitField0 != 0) { buildPartial0(result); }
        onBuilt();
        return result;
      }

      public final void buildPartial0(Violation result) {
        // Copies only fields marked set; e.g. bitField0 = 5 (binary 101) copies type_ and
        // description_ and leaves subject_ empty.
        int from_bitField0_ = bitField0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          result.type_ = type_;
        }
        if (((from_bitField0_ & 0x00000002) != 0)) {
          result.subject_ = subject_;
        }
        if (((from_bitField0_ & 0x00000004) != 0)) {
          result.description_ = description_;
        }
      }

      @Override
      public ViolationBuilder clone() {
        return (ViolationBuilder) super.clone();
      }

      @Override
      public ViolationBuilder setField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          Object value) {
        return (ViolationBuilder) super.setField(field, value);
      }

      @Override
      public ViolationBuilder clearField(
          com.google.protobuf.Descriptors.FieldDescriptor field) {
        return (ViolationBuilder) super.clearField(field);
      }

      @Override
      public ViolationBuilder addRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          Object value) {
        return (ViolationBuilder) super.addRepeatedField(field, value);
      }

      @Override
      public final ViolationBuilder setUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        return (ViolationBuilder) super.setUnknownFields(unknownFields);
      }

      @Override
      public final ViolationBuilder mergeUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        return (ViolationBuilder) super.mergeUnknownFields(unknownFields);
      }
      @Override
      public ViolationBuilder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof Violation) {
          return mergeViolation((Violation)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public ViolationBuilder mergeViolation(Violation other) {
        if (other == Violation.getDefaultInstance()) return this;
        // Only non-empty fields overwrite, so merging a Violation with an empty type keeps this
        // builder's type; the raw String or ByteString object is shared, not converted.
        if (!other.getType().isEmpty()) {
          type_ = other.type_;
          bitField0 |= 0x00000001;
          onChanged();
        }
        if (!other.getSubject().isEmpty()) {
          subject_ = other.subject_;
          bitField0 |= 0x00000002;
          onChanged();
        }
        if (!other.getDescription().isEmpty()) {
          description_ = other.description_;
          bitField0 |= 0x00000004;
          onChanged();
        }
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public ViolationBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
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
              case 10: {
                // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2; readStringRequireUtf8
                // rejects invalid UTF-8, and a repeated tag overwrites the earlier value.
                type_ = input.readStringRequireUtf8();
                bitField0 |= 0x00000001;
                break;
              } 
              case 18: {
                subject_ = input.readStringRequireUtf8();
                bitField0 |= 0x00000002;
                break;
              } 
              case 26: {
                description_ = input.readStringRequireUtf8();
                bitField0 |= 0x00000004;
                break;
              } 
              default: {
                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              } 
            } 
          } 
        } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
        } finally {
          onChanged();
        } 
        return this;
      }
      // Bits 0-2 mark type_, subject_ and description_ as set.
      public int bitField0;

      public Object type_ = "";

      public Object subject_ = "";

      public Object description_ = "";
    }

  }

}

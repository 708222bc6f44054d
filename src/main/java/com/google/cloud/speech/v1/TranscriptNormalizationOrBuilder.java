/*
 * Read access to a transcript normalization message and its builder, whose only typed field is a
 * repeated list of Entry items. Items can be read as a whole list, one at a time by index, or as
 * read-only EntryOrBuilder views. The inherited reflective methods reach the same data by field
 * descriptor.
 */
package com.google.cloud.speech.v1;

import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface TranscriptNormalizationOrBuilder extends MessageOrBuilder {
    List<TranscriptNormalization.Entry> getEntriesList();
    /**
     * Valid indexes run from zero to getEntriesCount() minus one, so an empty list has no valid
     * index.
     */
    TranscriptNormalization.Entry getEntries(int index);
    int getEntriesCount();
    List<? extends TranscriptNormalization.EntryOrBuilder> getEntriesOrBuilderList();
    TranscriptNormalization.EntryOrBuilder getEntriesOrBuilder(int index);
    List findInitializationErrors();
    @Override
    Map getAllFields();
    @Override
    Message getDefaultInstanceForType();
    @Override
    com.google.protobuf.Descriptors.Descriptor getDescriptorForType();
    @Override
    Object getField(com.google.protobuf.Descriptors.FieldDescriptor field);
    String getInitializationErrorString();
    @Override
    com.google.protobuf.Descriptors.FieldDescriptor getOneofFieldDescriptor(com.google.protobuf.Descriptors.OneofDescriptor oneof);
    /**
     * The index here is bounded in the same way, by getRepeatedFieldCount for the same descriptor.
     */
    Object getRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, int index);
    @Override
    int getRepeatedFieldCount(com.google.protobuf.Descriptors.FieldDescriptor field);
    @Override
    UnknownFieldSet getUnknownFields();
    @Override
    boolean hasField(com.google.protobuf.Descriptors.FieldDescriptor field);
    boolean hasOneof(com.google.protobuf.Descriptors.OneofDescriptor oneof);
    @Override
    boolean isInitialized();
}

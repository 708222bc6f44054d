/*
 * Read access to a transcript output config and its builder, where the destination sits in a oneof
 * whose current case getOutputTypeCase reports. The only typed member of that oneof here is
 * GcsUri, offered as a String and as a raw ByteString, with a presence check. The reflective
 * methods expose the same oneof through its descriptor.
 */
package com.google.cloud.speech.v1;

import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface TranscriptOutputConfigOrBuilder extends MessageOrBuilder {
    boolean hasGcsUri();
    /**
     * Because the URI lives in a oneof, hasGcsUri tells whether it is the case currently set
     * before this value is relied on.
     */
    String getGcsUri();
    com.google.protobuf.ByteString getGcsUriBytes();
    boolean hasOneof(com.google.protobuf.Descriptors.OneofDescriptor oneof);
    @Override
    com.google.protobuf.Descriptors.FieldDescriptor getOneofFieldDescriptor(com.google.protobuf.Descriptors.OneofDescriptor oneof);
    TranscriptOutputConfig.OutputTypeCase getOutputTypeCase();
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
    Object getRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, int index);
    @Override
    int getRepeatedFieldCount(com.google.protobuf.Descriptors.FieldDescriptor field);
    @Override
    UnknownFieldSet getUnknownFields();
    @Override
    boolean hasField(com.google.protobuf.Descriptors.FieldDescriptor field);
    @Override
    boolean isInitialized();
}

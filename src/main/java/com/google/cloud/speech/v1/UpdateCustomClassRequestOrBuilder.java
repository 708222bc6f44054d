/*
 * Read access to a request that updates a CustomClass, shared by the message and its builder. It
 * carries two sub-messages, the CustomClass and a protobuf FieldMask. Each has a presence check, a
 * getter for the message and an OrBuilder view. The remaining members redeclare MessageOrBuilder's
 * reflective and initialization queries.
 */
package com.google.cloud.speech.v1;

import com.google.protobuf.FieldMask;
import com.google.protobuf.FieldMaskOrBuilder;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface UpdateCustomClassRequestOrBuilder extends MessageOrBuilder {
    boolean hasUpdateMask();
    /**
     * FieldMask is protobuf's list of field paths, and hasUpdateMask separates an absent mask from
     * one that is present but empty.
     */
    FieldMask getUpdateMask();
    FieldMaskOrBuilder getUpdateMaskOrBuilder();
    boolean hasCustomClass();
    CustomClass getCustomClass();
    CustomClassOrBuilder getCustomClassOrBuilder();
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

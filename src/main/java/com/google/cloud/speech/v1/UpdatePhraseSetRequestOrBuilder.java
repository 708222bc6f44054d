/*
 * Read access for a request that updates a PhraseSet, common to the message and its builder. Two
 * sub-messages, the PhraseSet and a FieldMask, each come with a has-method, a getter returning the
 * message and an OrBuilder getter returning a read-only view. The other members redeclare the
 * reflective and initialization queries of MessageOrBuilder.
 */
package com.google.cloud.speech.v1;

import com.google.protobuf.FieldMask;
import com.google.protobuf.FieldMaskOrBuilder;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface UpdatePhraseSetRequestOrBuilder extends MessageOrBuilder {
    boolean hasUpdateMask();
    FieldMask getUpdateMask();
    FieldMaskOrBuilder getUpdateMaskOrBuilder();
    boolean hasPhraseSet();
    PhraseSet getPhraseSet();
    PhraseSetOrBuilder getPhraseSetOrBuilder();
    List findInitializationErrors();
    @Override
    Map getAllFields();
    @Override
    Message getDefaultInstanceForType();
    @Override
    com.google.protobuf.Descriptors.Descriptor getDescriptorForType();
    /**
     * getField and hasField take a FieldDescriptor obtained from getDescriptorForType(), so
     * generic code can read either sub-message without the typed getters.
     */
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

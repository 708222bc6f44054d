/*
 * Read access to a streaming recognition config, shared by the built message and its builder
 * through protobuf's MessageOrBuilder contract. Typed getters cover a nested RecognitionConfig,
 * three boolean flags and an optional voice-activity timeout. The redeclared reflective methods
 * let generic code reach the same fields by descriptor.
 */
package com.google.cloud.speech.v1;

import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface StreamingRecognitionConfigOrBuilder extends MessageOrBuilder {
    /**
     * Whether this sub-message is present is asked through hasConfig, declared further down, not
     * through this getter.
     */
    RecognitionConfig getConfig();
    RecognitionConfigOrBuilder getConfigOrBuilder();
    /**
     * These flags are plain booleans with no presence method, so through this interface an unset
     * flag reads the same as false. The timeout below is a message field and so gets its own
     * has-check.
     */
    boolean getSingleUtterance();
    boolean getInterimResults();
    boolean getEnableVoiceActivityEvents();
    boolean hasVoiceActivityTimeout();
    StreamingRecognitionConfig.VoiceActivityTimeout getVoiceActivityTimeout();
    StreamingRecognitionConfig.VoiceActivityTimeoutOrBuilder getVoiceActivityTimeoutOrBuilder();
    boolean hasConfig();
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

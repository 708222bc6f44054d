package com.google.cloud.speech.v1;

import com.google.protobuf.e2_2;
import com.google.protobuf.h2_2;
import com.google.protobuf.k2_2;
import com.google.protobuf.k4_2;

import java.util.List;
import java.util.Map;

/**
 * Read-only view of the streaming config. Each message field has a has-method, so an unset field
 * and one set to its default value can be told apart.
 */
public interface StreamingRecognitionConfigOrBuilder extends k2_2 {
    RecognitionConfig getConfig();
    RecognitionConfigOrBuilder getConfigOrBuilder();
    /**
     * These three flags have no has-method, so an unset flag and an explicit false read the same.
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
    e2_2 getDefaultInstanceForType();
    @Override
    h2_2 getDefaultInstanceForType_2();
    @Override
    com.google.protobuf.x_2.b_2 getDescriptorForType();
    @Override
    Object getField(com.google.protobuf.x_2.g_2 field);
    String getInitializationErrorString();
    @Override
    com.google.protobuf.x_2.g_2 getOneofFieldDescriptor(com.google.protobuf.x_2.l_2 oneof);
    Object getRepeatedField(com.google.protobuf.x_2.g_2 field, int index);
    @Override
    int getRepeatedFieldCount(com.google.protobuf.x_2.g_2 field);
    @Override
    k4_2 getUnknownFields();
    @Override
    boolean hasField(com.google.protobuf.x_2.g_2 field);
    boolean hasOneof(com.google.protobuf.x_2.l_2 oneof);
    @Override
    boolean isInitialized();
}

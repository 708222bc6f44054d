package com.google.cloud.speech.v1;

import com.google.protobuf.e2_2;
import com.google.protobuf.h2_2;
import com.google.protobuf.k2_2;
import com.google.protobuf.k4_2;

import java.util.List;
import java.util.Map;

public interface TranscriptOutputConfigOrBuilder extends k2_2 {
    boolean hasGcsUri();
    String getGcsUri();
    /**
     * Same field as getGcsUri, returned in byte form rather than as a String.
     */
    com.google.protobuf.q_2 getGcsUriBytes();
    boolean hasOneof(com.google.protobuf.x_2.l_2 oneof);
    @Override
    com.google.protobuf.x_2.g_2 getOneofFieldDescriptor(com.google.protobuf.x_2.l_2 oneof);
    /**
     * The output type is a oneof, and this reports which member is set. hasGcsUri is true only
     * when that member is the gcs uri.
     */
    TranscriptOutputConfig.OutputTypeCase getOutputTypeCase();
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
    Object getRepeatedField(com.google.protobuf.x_2.g_2 field, int index);
    @Override
    int getRepeatedFieldCount(com.google.protobuf.x_2.g_2 field);
    @Override
    k4_2 getUnknownFields();
    @Override
    boolean hasField(com.google.protobuf.x_2.g_2 field);
    @Override
    boolean isInitialized();
}

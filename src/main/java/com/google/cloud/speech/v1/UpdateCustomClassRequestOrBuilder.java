package com.google.cloud.speech.v1;

import com.google.protobuf.e2_2;
import com.google.protobuf.h2_2;
import com.google.protobuf.k2_2;
import com.google.protobuf.k4_2;
import com.google.protobuf.u0_2;
import com.google.protobuf.v0_2;

import java.util.List;
import java.util.Map;

public interface UpdateCustomClassRequestOrBuilder extends k2_2 {
    /**
     * Check this before calling getUpdateMask. When the mask is unset the getter still returns an
     * instance, so its result alone does not show whether a mask was sent.
     */
    boolean hasUpdateMask();
    u0_2 getUpdateMask();
    v0_2 getUpdateMaskOrBuilder();
    /**
     * The same check-then-get rule applies to the custom class field.
     */
    boolean hasCustomClass();
    CustomClass getCustomClass();
    CustomClassOrBuilder getCustomClassOrBuilder();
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

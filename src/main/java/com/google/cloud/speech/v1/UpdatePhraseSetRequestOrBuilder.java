package com.google.cloud.speech.v1;

import com.google.protobuf.e2_2;
import com.google.protobuf.h2_2;
import com.google.protobuf.k2_2;
import com.google.protobuf.k4_2;
import com.google.protobuf.u0_2;
import com.google.protobuf.v0_2;

import java.util.List;
import java.util.Map;

public interface UpdatePhraseSetRequestOrBuilder extends k2_2 {
    /**
     * hasUpdateMask separates an absent mask from one set to its default value. getUpdateMask
     * cannot, as it returns an instance either way.
     */
    boolean hasUpdateMask();
    u0_2 getUpdateMask();
    v0_2 getUpdateMaskOrBuilder();
    /**
     * Check hasPhraseSet first for the same reason, since getPhraseSet returns a default PhraseSet
     * when none is set.
     */
    boolean hasPhraseSet();
    PhraseSet getPhraseSet();
    PhraseSetOrBuilder getPhraseSetOrBuilder();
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

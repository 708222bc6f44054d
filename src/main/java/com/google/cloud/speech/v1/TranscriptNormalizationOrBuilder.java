package com.google.cloud.speech.v1;

import com.google.protobuf.e2_2;
import com.google.protobuf.h2_2;
import com.google.protobuf.k2_2;
import com.google.protobuf.k4_2;

import java.util.List;
import java.util.Map;

public interface TranscriptNormalizationOrBuilder extends k2_2 {
    List<TranscriptNormalization.Entry> getEntriesList();
    /**
     * index must lie in 0 to getEntriesCount() - 1, so an empty list has no valid index.
     */
    TranscriptNormalization.Entry getEntries(int index);
    int getEntriesCount();
    /**
     * Element views come in the same order as getEntriesList, so position i in both lists refers
     * to the same entry.
     */
    List<? extends TranscriptNormalization.EntryOrBuilder> getEntriesOrBuilderList();
    TranscriptNormalization.EntryOrBuilder getEntriesOrBuilder(int index);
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

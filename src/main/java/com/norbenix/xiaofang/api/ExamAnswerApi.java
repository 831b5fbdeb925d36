/*
 * Declares one Retrofit call that posts a user's answers for an exam as the userAnswer string,
 * with version, device and session values, and parses the reply into ExaminationResultEntity.
 */
package com.norbenix.xiaofang.api;

import com.norbenix.xiaofang.entities.ExaminationResultEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ExamAnswerApi {
    @POST("userAnswer/sumbUserAnswer.action")
    Call<ExaminationResultEntity> submitExamAnswer(
            @Query("exam_id_") Integer exam_id_,
            @Query("userAnswer") String userAnswer,
            @Query("sVersion") String sVersion,
            @Query("sAskDevice") Integer sAskDevice,
            @Query("sessionId") String sessionId,
            @Query("sessionPwd") String sessionPwd
    );
}

/*
 * Response model that adds no fields, so it carries only what BaseResponseParams declares.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.base.BaseResponseParams;

public class StuParticipateDetailResponse extends BaseResponseParams {
}

package com.zenmevan.entity.wrongbook;

import com.zenmevan.entity.IResponse;
import com.zenmevan.entity.TResult;

/**
 * The cached wrong-question list; CacheUtils keeps and returns it whole.
 */
public class QuestionsResponse extends TResult implements IResponse {
}

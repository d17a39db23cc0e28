/*
 * Collects the server endpoint addresses as string constants, each built by appending a path to
 * one of four base addresses read from CommonConfig. All fields are static final and computed once
 * when the class is first loaded, so a later change to the server settings is not reflected here.
 * The base-address fields must stay declared above the endpoints: they are not compile-time
 * constants, so Java rejects forward references to them by simple name. The concatenation adds no
 * separator, so each full address is exactly the base text followed by the path text. The class is
 * final, and no instances are used.
 */
package com.ixbevan.teacher.commons;

import com.zenmevan.CommonConfig;

public final class BizInterface {


    /**
     * Base for the userController account endpoints; a null from the getter would make each joined
     * address start with the text "null".
     */
    public static final String SERVICE_URL_PREFIX = CommonConfig.getServerBaseUrl();

    /**
     * Base for the preview, question, assignment, common and banner controller endpoints below.
     */
    public static final String SERVICE_URL_MOBILE_PREFIX = CommonConfig.getServerBaseMobileUrl();
    /**
     * Used by MY_FEED_BACK.
     */
    public static final String SERVICE_URL_FEED_BACK = CommonConfig.getServerFeedBackUrl();
    /**
     * Base for the note, message, reply and like-count endpoints under its restful paths.
     */
    public static final String SERVICE_URL_ANALYSIS = CommonConfig.getServerAnalysisUrl();

    /**
     * Unlike the other paths, this one begins with a slash, so the result is the base text
     * directly followed by "/userController...".
     */
    public static final String CLASS_ID = SERVICE_URL_PREFIX + "/userController/getClassesByClassTeacher.do";
    /**
     * The three note endpoints share the restful/v1/common path; list, save and delete differ only
     * in the last segment.
     */
    public static final String MANAGE_URL = SERVICE_URL_ANALYSIS + "restful/v1/common/queryNoteList.do";
    public static final String MANAGE_SAVE_URL = SERVICE_URL_ANALYSIS + "restful/v1/common/saveNote.do";
    public static final String MANAGE_DELETE_URL = SERVICE_URL_ANALYSIS + "restful/v1/common/deleteNote.do";
    /**
     * Login and account-information requests go to the main server base, not the mobile one.
     */
    public static final String LOGIN_URL = SERVICE_URL_PREFIX + "userController/loginAjax.do";
    public static final String QUERY_USER_MESSAGE_URL = SERVICE_URL_PREFIX + "userController/searchAccountInfo.do";
    /**
     * Sending and checking a validation code use separate endpoints; the two calls are made as
     * distinct requests.
     */
    public static final String SEND_VALIDECODE_URL = SERVICE_URL_PREFIX + "userController/sendValideCode.do";
    public static final String CHECK_VALIDECODE_URL = SERVICE_URL_PREFIX + "userController/checkValideCode.do";
    public static final String ACTIVITE_ACCOUNT_URL = SERVICE_URL_PREFIX + "userController/bindPhoneAndPwd.do";
    /**
     * Holds the same string as RESET_PASSWORD further down; both are built from the same base and
     * path.
     */
    public static final String RESET_PASSWORD_URL = SERVICE_URL_PREFIX + "userController/resetPwd.do";
    /**
     * The preview endpoints from here on are built from the mobile base.
     */
    public static final String GET_ONE_TEACHER_PREVIEWS = SERVICE_URL_MOBILE_PREFIX + "previewController/getOneTeacherPreviews.do";
    public static final String GET_PREVIEW_PROBLEMS = SERVICE_URL_MOBILE_PREFIX + "previewController/getPreviewProblems.do";
    public static final String GET_ONE_TEACHER_ALL_CLASSES_URL = SERVICE_URL_MOBILE_PREFIX + "commonController/getOneTeacherAllClasses.do";
    public static final String GET_ONE_TEACHER_ALL_SUBJECTS_URL = SERVICE_URL_MOBILE_PREFIX + "commonController/getOneTeacherAllSubjects.do";
    public static final String CREATE_PREVIEW_URL = SERVICE_URL_MOBILE_PREFIX + "previewController/createPreview.do";
    public static final String QUERY_ASSIGNMENT_RESOURCE = SERVICE_URL_MOBILE_PREFIX + "assignmentController/queryAssignmentResource.do";
    public static final String ADD_PREVIEW_RESOURCE = SERVICE_URL_MOBILE_PREFIX + "previewController/addPreviewResource.do";
    public static final String REMOVE_PREVIEW_RESOURCE = SERVICE_URL_MOBILE_PREFIX + "previewController/removePreviewResource.do";
    public static final String MOVE_RESOURCE_SORT = SERVICE_URL_MOBILE_PREFIX + "previewController/movePreviewResourceSort.do";
    /**
     * Question endpoints share the questionController path on the mobile base.
     */
    public static final String BATCH_CREATE_QUESTION = SERVICE_URL_MOBILE_PREFIX + "questionController/batchCreateQuestion.do";
    public static final String PUBLISH_PREVIEW = SERVICE_URL_MOBILE_PREFIX + "previewController/publishPreview.do";
    public static final String FINISH_PREVIEW = SERVICE_URL_MOBILE_PREFIX + "previewController/finishPreview.do";
    public static final String QUERY_QUESTION_LIST = SERVICE_URL_MOBILE_PREFIX + "questionController/queryQuestionList.do";
    public static final String QUERY_NOT_COMPLETE_QUESTION_LIST = SERVICE_URL_MOBILE_PREFIX + "questionController/queryNotCompleteQuestionList.do";
    public static final String QUERY_ONE_STUDENT_WAIT_FOR_PIGAI_INFO = SERVICE_URL_MOBILE_PREFIX + "questionController/queryOneStudentWaitforPigaiInfo.do";
    public static final String PUBLISH_ASSIGNMENT_ANSWER = SERVICE_URL_MOBILE_PREFIX + "assignmentController/publishAssignmentAnswer.do";
    public static final String QUERY_ASSIGNMENT_RESOURCE_ANSWER = SERVICE_URL_MOBILE_PREFIX + "assignmentController/queryAssignmentResourceAnswer.do";
    public static final String MODIFY_QUESTION_ANSWER = SERVICE_URL_MOBILE_PREFIX + "questionController/modifyQuestionAnswer.do";
    public static final String BATCH_SAVE_QUESTION_RESULT = SERVICE_URL_MOBILE_PREFIX + "questionController/batchSaveQuestionResult.do";
    public static final String GET_TEACHER_NEW_PUBLISH = SERVICE_URL_MOBILE_PREFIX + "previewController/getTeacherNewPublish.do";
    public static final String QUERY_REAL_QUESTION = SERVICE_URL_MOBILE_PREFIX + "questionController/queryRealQuestion.do";
    /**
     * These statistics endpoints sit under assignmentController, not a separate controller.
     */
    public static final String GET_SCORE_STATISTICSES = SERVICE_URL_MOBILE_PREFIX + "assignmentController/getScoreStatisticses.do";
    public static final String GET_ANSWER_DISTRIBUTION_STATISTICSES = SERVICE_URL_MOBILE_PREFIX + "assignmentController/getAnswerDistributionStatisticses.do";
    public static final String GET_SUDENT_SCORE_STATISTICSES = SERVICE_URL_MOBILE_PREFIX + "assignmentController/getSudentScoreStatisticses.do";
    /**
     * The only endpoint built from the feedback base.
     */
    public static final String MY_FEED_BACK = SERVICE_URL_FEED_BACK + "restful/submitAdvice.do";
    /**
     * Binding-info and phone-number updates use the main base, as does portrait setting below.
     */
    public static final String UPDATE_BIND_INFO =SERVICE_URL_PREFIX + "userController/updateBindInfo.do";
    public static final String UPDATE_PHONE_NUMBER = SERVICE_URL_PREFIX + "userController/updatePhoneNumber.do";
    public static final String RESET_PASSWORD = SERVICE_URL_PREFIX + "userController/resetPwd.do";
    public static final String GET_MY_INFO = SERVICE_URL_MOBILE_PREFIX + "commonController/getMyInfo.do";
    public static final String GET_COLLECTIONS = SERVICE_URL_MOBILE_PREFIX + "commonController/getCollections.do";
    public static final String DELETE_COLLECTION_BY_ID = SERVICE_URL_MOBILE_PREFIX + "commonController/deleteCollectionByID.do";
    /**
     * The path ends in getAnalysises2.do, so this address targets that exact server method name.
     */
    public static final String GET_ANALYSISES = SERVICE_URL_MOBILE_PREFIX + "commonController/getAnalysises2.do";
    public static final String DELETE_ANALYSIS_BY_ID = SERVICE_URL_MOBILE_PREFIX + "commonController/deleteAnalysisByID.do";
    public static final String QUERY_BANNER_LIST = SERVICE_URL_MOBILE_PREFIX +  "bannerController/queryBannerList.do";
    public static final String SET_PORTRAIT_PATH = SERVICE_URL_PREFIX +  "userController/setPortraitPath.do";
    public static final String SEARCH_STUDENT_LIST = SERVICE_URL_MOBILE_PREFIX +  "assignmentController/searchStudentList.do";
    /**
     * Message, like-count and reply endpoints share the analysis base but use restful without the
     * v1/common segment used by the note endpoints.
     */
    public static final String QUERY_MESSAGE_LIST = SERVICE_URL_ANALYSIS +  "restful/queryMessageList.do";
    public static final String GOOD_COUNT = SERVICE_URL_ANALYSIS +  "restful/goodCount.do";
    public static final String QUERY_REPLY_LIST = SERVICE_URL_ANALYSIS +  "restful/replyList.do";
    public static final String SAVE_REPLY = SERVICE_URL_ANALYSIS + "restful/saveReply.do";
    /**
     * The assignment question lookup and resolution saving both use assignmentController on the
     * mobile base.
     */
    public static final String GET_QUESTIONS_BY_ASSIGNMENT_ID = SERVICE_URL_MOBILE_PREFIX +  "assignmentController/getQuestionsByAssignmentId.do";
    public static final String SAVE_MY_RESOLUTION = SERVICE_URL_MOBILE_PREFIX +  "assignmentController/saveMyResolution.do";
    public static final String QUERY_MESSAGE_COUNT = SERVICE_URL_ANALYSIS +  "restful/queryMessageCount.do";
    public static final String GET_ASSIGNMENT_CLASSES = SERVICE_URL_MOBILE_PREFIX +  "assignmentController/getAssignmentClasses.do";
    /**
     * Course-level real questions and at-me queries go through questionController.
     */
    public static final String QUERY_ONE_COURSE_REAL_QUESTIONS = SERVICE_URL_MOBILE_PREFIX +  "questionController/queryOneCourseRealQuestions.do";
    public static final String QUERY_AT_ME = SERVICE_URL_MOBILE_PREFIX +  "questionController/queryAtme.do";
    /**
     * Invitee lookup and saving share commonController on the mobile base.
     */
    public static final String GET_INVITEES_INFO = SERVICE_URL_MOBILE_PREFIX +  "commonController/getInviteesInfo.do";
    public static final String SAVE_INVITEE_INFO = SERVICE_URL_MOBILE_PREFIX +  "commonController/saveInviteeInfo.do";
    public static final String REMOVE_ASSIGNMENT = SERVICE_URL_MOBILE_PREFIX +  "assignmentController/removeAssignment.do";
    public static final String QUERY_STUDENT_DOING_DETAILS = SERVICE_URL_MOBILE_PREFIX +  "assignmentController/queryStudentDoingDetails.do";
    /**
     * Preview removal, statistics, classes, resources, info and update endpoints all use
     * previewController on the mobile base.
     */
    public static final String REMOVE_PREVIEW = SERVICE_URL_MOBILE_PREFIX + "previewController/removePreview.do";
    public static final String GET_MICROCOURSES = SERVICE_URL_MOBILE_PREFIX +  "previewController/getMicroCourses.do";
    public static final String GET_PREVIEW_STATISTICS = SERVICE_URL_MOBILE_PREFIX +  "previewController/getPreviewStatistics.do";
    public static final String GET_PREVIEW_CLASSES = SERVICE_URL_MOBILE_PREFIX +  "previewController/getPreviewClasses.do";
    public static final String GET_PREVIEW_RESOURCES_AND_MICROCOURSE = SERVICE_URL_MOBILE_PREFIX +  "previewController/getPreviewResourcesAndMicroCourse.do";
    public static final String GET_ONE_PREVIEW_INFO = SERVICE_URL_MOBILE_PREFIX +  "previewController/getOnePreviewInfo.do";
    public static final String UPDATE_PREVIEW = SERVICE_URL_MOBILE_PREFIX +  "previewController/updatePreview.do";
}

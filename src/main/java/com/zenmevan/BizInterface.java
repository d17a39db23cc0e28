/*
 * Builds the complete HTTP endpoint URLs the app calls, one public static final String per
 * endpoint. Five base values are read from CommonConfig once, when the class is first initialized.
 * Every other field joins one of those bases with a relative path, so all URLs stay fixed for the
 * life of the class, and a later change in what CommonConfig returns is not seen here. Most paths
 * end in .do. The new-system group at the end has no suffix, and the two share links are .html
 * pages on the H5 base. Nothing here sends requests; callers read the fields directly.
 */
package com.zenmevan;

/**
 * Holds only static String fields and no logic. Adding an endpoint means adding one more field
 * built from the right base, because the base decides which server and path layout the request
 * reaches.
 */
public class BizInterface {
	/**
	 * Initializers run in the order they are written, so the bases must stay above every field
	 * that uses them. Moving this line below a user is an illegal forward reference and will not
	 * compile. Because the value comes from a method call, the field is not a compile-time
	 * constant, and other classes read it at run time instead of inlining it. If this getter
	 * returned null, the + fields would start with the text null, while the concat fields below
	 * would throw and fail initialization of the whole class.
	 */
	public final static String SERVICE_URL_PREFIX = CommonConfig.getServerBaseUrl();
	/**
	 * Used only by the new-system group at the end of the class. Those paths (uic/api,
	 * platform/api, exam/api) carry no .do suffix, unlike the paths on the other bases.
	 */
	public final static String SERVICE_URL_PREFIX_NEW = CommonConfig.getServerBaseUrlNew();
	/**
	 * The base for the controller-style paths assignmentController, questionController,
	 * previewController, commonController and collegeController. Those names sit directly after
	 * the base, with no restful/ or mobile/ segment in front.
	 */
	public final static String SERVICE_URL_MOBILE_PREFIX = CommonConfig.getServerBaseMobileUrl();

	/**
	 * Used by the note save, the message, reply and like-count endpoints, and the restful/read
	 * exam endpoints. These paths mostly begin with restful/.
	 */
	public final static String SERVICE_URL_ANALYSIS = CommonConfig.getServerAnalysisUrl();

	public final static String SXTWAP_URL = CommonConfig.getH5Prefix();

	/**
	 * The + joins base and path exactly as they are and inserts no separator. With a base P, this
	 * field is P immediately followed by bannerController/queryBannerList.do, so the base text
	 * decides whether a slash lies between them.
	 */
	public final static String QUERY_BANNER_LIST = SERVICE_URL_MOBILE_PREFIX + "bannerController/queryBannerList.do";

	/**
	 * The same action name also appears under previewController
	 * (GET_STUDENT_NEW_PUBLISH_FOR_ONE_PLUS_N). The two URLs differ only in the controller
	 * segment, so picking the wrong field reaches a different handler.
	 */
	public final static String GET_STUDENT_NEW_PUBLISH = SERVICE_URL_MOBILE_PREFIX + "commonController/getStudentNewPublish.do";

	/**
	 * Same controller as the field above but a different action, getJyjldNewPublish, so it has its
	 * own server handler.
	 */
	public final static String GET_STUDENT_NEW_PUBLISH_FOR_LEADER = SERVICE_URL_MOBILE_PREFIX + "commonController/getJyjldNewPublish.do";


	/**
	 * Mirrors GET_STUDENT_NEW_PUBLISH with previewController in place of commonController.
	 */
	public final static String GET_STUDENT_NEW_PUBLISH_FOR_ONE_PLUS_N = SERVICE_URL_MOBILE_PREFIX + "previewController/getStudentNewPublish.do";


	/**
	 * Lives on the mobile base, while the account endpoints further down use SERVICE_URL_PREFIX. A
	 * user-info call and an account search can therefore go to different base addresses.
	 */
	public final static String GET_MY_INFO = SERVICE_URL_MOBILE_PREFIX + "commonController/getMyInfo.do";
	//获取答疑列表
	public final static String GET_COLLECTIONS = SERVICE_URL_MOBILE_PREFIX +"commonController/getCollections.do";
	//删除首页答疑
	public final static String DELETE_COLLECTION_BY_ID = SERVICE_URL_MOBILE_PREFIX +"commonController/deleteCollectionByID.do";

	/**
	 * The registration endpoints use restful/registerController on SERVICE_URL_PREFIX, not the
	 * mobile base.
	 */
	public final static String REGISTER_URL = SERVICE_URL_PREFIX + "restful/registerController/register.do";
	/**
	 * Submits a registration to a different action of the same registerController as REGISTER_URL.
	 */
	public final static String AUDIT_REG_URL = SERVICE_URL_PREFIX +"restful/registerController/submitRegister.do";
	/**
	 * Also on registerController, so it shares the restful/ path layout of the two lines above.
	 */
	public final static String COURSE_CHANGE_APPLY = SERVICE_URL_PREFIX +"restful/registerController/courseChangeApply.do";

	/**
	 * This is the userController login. The uic/api/auth/login endpoint near the end of the class
	 * is a separate URL on SERVICE_URL_PREFIX_NEW.
	 */
	public final static String LOGIN_URL =  SERVICE_URL_PREFIX + "userController/loginAjax.do";

	/**
	 * The same action name, searchAccountInfo, also exists under restful/registerController as
	 * SEARCH_URL. The two strings differ, so they reach different handlers.
	 */
	public final static String QUERY_USER_MESSAGE_URL = SERVICE_URL_PREFIX +"userController/searchAccountInfo.do";

	/**
	 * Built on SERVICE_URL_PREFIX under userController, like the other account-setting fields
	 * around it.
	 */
	public final static String ACTIVITE_ACCOUNT_URL = SERVICE_URL_PREFIX + "userController/bindPhoneAndPwd.do";

	/**
	 * Resolves to the same string as RESET_PASSWORD below: same base, same path.
	 */
	public final static String RESET_PASSWORD_URL = SERVICE_URL_PREFIX + "userController/resetPwd.do";


	/**
	 * Another userController action on SERVICE_URL_PREFIX, next to the phone-number update.
	 */
	public final static String UPDATE_BIND_INFO = SERVICE_URL_PREFIX + "userController/updateBindInfo.do";
	//	更新手机号
	public final static String UPDATE_PHONE_NUMBER = SERVICE_URL_PREFIX + "userController/updatePhoneNumber.do";
	/**
	 * Identical in value to RESET_PASSWORD_URL, so either field reaches the same endpoint.
	 */
	public final static String RESET_PASSWORD = SERVICE_URL_PREFIX + "userController/resetPwd.do";
	/**
	 * Shares the userController layout with the other account fields.
	 */
	public final static String SET_PORTRAIT_PATH = SERVICE_URL_PREFIX + "userController/setPortraitPath.do";

	//	问卷
	public final static String FINISH_EVALUATING = SERVICE_URL_PREFIX + "restful/mobile/questionnaire/v1/finshTest.do";//完成测试
	/**
	 * The questionnaire group puts a v1 version segment in its paths. Moving to another version
	 * means changing all four of these strings together.
	 */
	public final static String SUBMIT_ANSWER = SERVICE_URL_PREFIX + "restful/mobile/questionnaire/v1/saveQuestionAnswer.do";//提交问卷答案
	/**
	 * Same restful/mobile/questionnaire/v1 layout as the line above.
	 */
	public final static String QUERY_SUBJECT = SERVICE_URL_PREFIX + "restful/mobile/questionnaire/v1/queryQuestionnaireByQuestionId.do";// 问卷试题
	/**
	 * Same versioned layout; only the action name differs.
	 */
	public final static String PERSONALITY_LIST_URL = SERVICE_URL_PREFIX + "restful/mobile/questionnaire/v1/queryQuestionnaireBySchoolid.do";// 性格测试列表


	/**
	 * Creates an assignment resource. REMOVE_ASSIGNMENT_RESOURCE below targets the same
	 * controller.
	 */
	public final static String CREATE_ASSIGNMENT_RESOURCE = SERVICE_URL_MOBILE_PREFIX + "assignmentController/createAssignmentResource.do";

	/**
	 * The counterpart of CREATE_ASSIGNMENT_RESOURCE on assignmentController.
	 */
	public final static String REMOVE_ASSIGNMENT_RESOURCE = SERVICE_URL_MOBILE_PREFIX + "assignmentController/removeAssignmentResource.do";

	/**
	 * The reorder endpoint for previewController resources. MOVE_RESOURCE_SORT below is the
	 * assignmentController one, so the field must match the kind of item being moved.
	 */
	public final static String MOVE_RESOURCE_SORT_ONE_PLUS_N = SERVICE_URL_MOBILE_PREFIX + "previewController/movePreviewResourceSort.do";

	/**
	 * Reorders assignment resources, as opposed to the preview reorder on the line above.
	 */
	public final static String MOVE_RESOURCE_SORT = SERVICE_URL_MOBILE_PREFIX + "assignmentController/moveResourceSort.do";

	/**
	 * Batch question creation on questionController.
	 */
	public final static String BATCH_CREATE_QUESTION = SERVICE_URL_MOBILE_PREFIX + "questionController/batchCreateQuestion.do";

	/**
	 * Publishing goes through assignmentController.
	 */
	public final static String PUBLISH_ASSIGNMENT = SERVICE_URL_MOBILE_PREFIX + "assignmentController/publishAssignment.do";

	/**
	 * Another assignmentController action.
	 */
	public final static String TAKE_OVER_ASSIGNMENT = SERVICE_URL_MOBILE_PREFIX + "assignmentController/takeOverAssignment.do";
	/**
	 * The same string as QUERY_QUESTION_LIST_URL, so either field reaches the same endpoint.
	 */
	public final static String QUERY_QUESTION_LIST = SERVICE_URL_MOBILE_PREFIX +"questionController/queryQuestionList.do";

	/**
	 * Creates an assignment; CREATE_PREVIEW_URL is the preview counterpart.
	 */
	public final static String CREATE_ASSIGNMENT_URL = SERVICE_URL_MOBILE_PREFIX + "assignmentController/createAssignment.do";





	/**
	 * Identical in value to QUERY_QUESTION_LIST.
	 */
	public final static String QUERY_QUESTION_LIST_URL = SERVICE_URL_MOBILE_PREFIX + "questionController/queryQuestionList.do";


	/**
	 * The error-question group: list, count, grouping and practice, all on questionController.
	 */
	public final static String QUERY_ERROR_QUESTION_LIST = SERVICE_URL_MOBILE_PREFIX + "questionController/queryErrorQuestionList.do";

	/**
	 * A separate action from the list query above, on the same controller.
	 */
	public final static String QUERY_ERROR_QUESTION_NUMBER = SERVICE_URL_MOBILE_PREFIX + "questionController/queryErrorQuestionNumber.do";


	/**
	 * Groups error questions; the variant that takes question ids is
	 * GROUP_ERROR_QUESTIONS_BY_QUESTION_IDS.
	 */
	public final static String QUERY_GROUP_ERROR_QUESTIONS = SERVICE_URL_MOBILE_PREFIX + "questionController/groupErrorQuestions.do";


	/**
	 * Sits on the same controller as the grouping query above.
	 */
	public final static String QUERY_GROUP_ERROR_RESOURCES = SERVICE_URL_MOBILE_PREFIX+"questionController/queryGroupErrorResources.do";


	/**
	 * Student-side fetch of all questions, on assignmentController.
	 */
	public final static String GET_ONE_STUDENT_ALL_QUESTIONS = SERVICE_URL_MOBILE_PREFIX + "assignmentController/getOneStudentAllQuestions.do";


	/**
	 * Saves several answers in one call. SAVE_OR_UPDATE_ONE_QUESTION_ANSWER is the single-answer
	 * form.
	 */
	public final static String SAVE_OR_UPDATE_MANY_QUESTION_ANSWER = SERVICE_URL_MOBILE_PREFIX + "assignmentController/saveOrUpdateManyQuestionAnswer.do";


	/**
	 * Marks one student's assignment finished; a separate action from the answer saves.
	 */
	public final static String UPDATE_ONE_STUDENT_ASSIGNMENT_FINISH = SERVICE_URL_MOBILE_PREFIX + "assignmentController/updateOneStudentAssignmentFinish.do";


	/**
	 * The single-answer save, next to the many-answer form.
	 */
	public final static String SAVE_OR_UPDATE_ONE_QUESTION_ANSWER = SERVICE_URL_MOBILE_PREFIX + "assignmentController/saveOrUpdateOneQuestionAnswer.do";


	/**
	 * Saves error-practice answers on questionController, not assignmentController.
	 */
	public final static String SAVE_MANY_ERRO_RPRACTICE_ANSWER = SERVICE_URL_MOBILE_PREFIX + "questionController/saveManyErrorPracticeAnswer.do";


	/**
	 * Finishes an error-practice session; the result is read through SHOW_ERROR_PRACTICE_RESULT.
	 */
	public final static String FINISH_ERROR_PRACTICE = SERVICE_URL_MOBILE_PREFIX + "questionController/finishErrorPractice.do";


	/**
	 * Reads the outcome of the practice finished by FINISH_ERROR_PRACTICE.
	 */
	public final static String SHOW_ERROR_PRACTICE_RESULT = SERVICE_URL_MOBILE_PREFIX + "questionController/showErrorPracticeResult.do";


	/**
	 * The id-based variant of QUERY_GROUP_ERROR_QUESTIONS.
	 */
	public final static String GROUP_ERROR_QUESTIONS_BY_QUESTION_IDS = SERVICE_URL_MOBILE_PREFIX + "questionController/groupErrorQuestionsByQuestionIds.do";


	/**
	 * Publishes assignment answers, a separate action from PUBLISH_ASSIGNMENT.
	 */
	public final static String PUBLISH_ASSIGNMENT_ANSWER = SERVICE_URL_MOBILE_PREFIX + "assignmentController/publishAssignmentAnswer.do";


	/**
	 * Modifies a question answer on questionController.
	 */
	public final static String MODIFY_QUESTION_ANSWER = SERVICE_URL_MOBILE_PREFIX + "questionController/modifyQuestionAnswer.do";


	/**
	 * Batch result save on questionController.
	 */
	public final static String BATCH_SAVE_QUESTION_RESULT = SERVICE_URL_MOBILE_PREFIX + "questionController/batchSaveQuestionResult.do";


	/**
	 * Student search on assignmentController.
	 */
	public final static String SEARCH_STUDENT_LIST = SERVICE_URL_MOBILE_PREFIX + "assignmentController/searchStudentList.do";


	/**
	 * Removes a whole assignment, as opposed to REMOVE_ASSIGNMENT_RESOURCE.
	 */
	public final static String REMOVE_ASSIGNMENT = SERVICE_URL_MOBILE_PREFIX + "assignmentController/removeAssignment.do";


	/**
	 * Per-student progress details on assignmentController.
	 */
	public final static String QUERY_STUDENT_DOING_DETAILS = SERVICE_URL_MOBILE_PREFIX + "assignmentController/queryStudentDoingDetails.do";


	/**
	 * Lists assignments on assignmentController.
	 */
	public final static String GET_ASSIGNMENTS = SERVICE_URL_MOBILE_PREFIX + "assignmentController/getAssignments.do";


	/**
	 * Student subject list on commonController.
	 */
	public final static String GET_ONE_STUDENT_ALL_SUBJECTS = SERVICE_URL_MOBILE_PREFIX + "commonController/getOneStudentAllSubjects.do";

	/**
	 * Fetches questions for one assignment on assignmentController.
	 */
	public final static String GET_QUESTIONS_BY_ASSIGNMENT_ID = SERVICE_URL_MOBILE_PREFIX + "assignmentController/getQuestionsByAssignmentId.do";


	/**
	 * Removes a single preview resource; REMOVE_PREVIEW removes the whole preview.
	 */
	public final static String REMOVE_PREVIEW_RESOURCE =SERVICE_URL_MOBILE_PREFIX +  "previewController/removePreviewResource.do";

	/**
	 * The teacher's preview list on previewController.
	 */
	public final static String GET_ONE_TEACHER_PREVIEWS = SERVICE_URL_MOBILE_PREFIX + "previewController/getOneTeacherPreviews.do";

	/**
	 * Removes a whole preview, unlike REMOVE_PREVIEW_RESOURCE.
	 */
	public final static String REMOVE_PREVIEW = SERVICE_URL_MOBILE_PREFIX + "previewController/removePreview.do";

	/**
	 * Finishes a preview on previewController.
	 */
	public final static String FINISH_PREVIEW = SERVICE_URL_MOBILE_PREFIX + "previewController/finishPreview.do";

	/**
	 * GET_ONE_STUDENT_ONE_PREVIEW resolves to this same path, so both fields reach one endpoint.
	 */
	public final static String GET_PREVIEW_RESOURCES_AND_MICROCOURSE = SERVICE_URL_MOBILE_PREFIX + "previewController/getPreviewResourcesAndMicroCourse.do";
	/**
	 * Preview problem list; the add, update and remove problem fields follow below.
	 */
	public final static String GET_PREVIEW_PROBLEMS = SERVICE_URL_MOBILE_PREFIX + "previewController/getPreviewProblems.do";
	//  创建预习
	public final static String CREATE_PREVIEW_URL = SERVICE_URL_MOBILE_PREFIX + "previewController/createPreview.do";

	/**
	 * Reads one preview's info before an UPDATE_PREVIEW call.
	 */
	public final static String GET_ONE_PREVIEW_INFO = SERVICE_URL_MOBILE_PREFIX + "previewController/getOnePreviewInfo.do";

	/**
	 * Updates a preview on previewController.
	 */
	public final static String UPDATE_PREVIEW = SERVICE_URL_MOBILE_PREFIX + "previewController/updatePreview.do";


	/**
	 * Adds a preview resource, the counterpart of REMOVE_PREVIEW_RESOURCE.
	 */
	public final static String ADD_PREVIEW_RESOURCE = SERVICE_URL_MOBILE_PREFIX + "previewController/addPreviewResource.do";

	/**
	 * Preview statistics on previewController.
	 */
	public final static String GET_PREVIEW_STATISTICS = SERVICE_URL_MOBILE_PREFIX + "previewController/getPreviewStatistics.do";


	/**
	 * Preview class list on previewController.
	 */
	public final static String GET_PREVIEW_CLASSES = SERVICE_URL_MOBILE_PREFIX + "previewController/getPreviewClasses.do";

	/**
	 * Publishes a preview on previewController.
	 */
	public final static String PUBLISH_PREVIEW = SERVICE_URL_MOBILE_PREFIX + "previewController/publishPreview.do";


	/**
	 * Micro-course list on previewController.
	 */
	public final static String GET_MICROCOURSES  = SERVICE_URL_MOBILE_PREFIX + "previewController/getMicroCourses.do";


	/**
	 * The student's preview list on previewController.
	 */
	public final static String GET_ONE_STUDENT_PREVIEWS = SERVICE_URL_MOBILE_PREFIX +  "previewController/getOneStudentPreviews.do";


	/**
	 * Its path is getPreviewResourcesAndMicroCourse.do, the same as
	 * GET_PREVIEW_RESOURCES_AND_MICROCOURSE, not an action of its own.
	 */
	public final static String GET_ONE_STUDENT_ONE_PREVIEW = SERVICE_URL_MOBILE_PREFIX +  "previewController/getPreviewResourcesAndMicroCourse.do";


	/**
	 * Student problem list on previewController.
	 */
	public final static String GET_ONE_STUDENT_PROBLEMS = SERVICE_URL_MOBILE_PREFIX +  "previewController/getOneStudentProblems.do";

	/**
	 * The add, update and remove problem actions all sit on previewController.
	 */
	public final static String ADD_PROBLEM = SERVICE_URL_MOBILE_PREFIX +  "previewController/addProblem.do";
	/**
	 * Same controller as ADD_PROBLEM.
	 */
	public final static String UPDATE_PROBLEM = SERVICE_URL_MOBILE_PREFIX +  "previewController/updateProblem.do";
	/**
	 * Same controller as ADD_PROBLEM.
	 */
	public final static String REMOVE_PROBLEM = SERVICE_URL_MOBILE_PREFIX +  "previewController/removeProblem.do";


	/**
	 * Records a student's preview duration on previewController.
	 */
	public final static String ADD_ONE_STUDENT_PREVIEW_DURATION = SERVICE_URL_MOBILE_PREFIX +  "previewController/addOneStudentPreviewDuration.do";

	/**
	 * Term lookup on the mobile base; QUERY_TERM_URL below is a different path on
	 * SERVICE_URL_PREFIX.
	 */
	public final static String SEARCH_THIS_TERM = SERVICE_URL_MOBILE_PREFIX + "commonController/searchThisTerm.do";


	/**
	 * Term, subject, class and school lookups use restful/registerController on
	 * SERVICE_URL_PREFIX.
	 */
	public final static String QUERY_TERM_URL = SERVICE_URL_PREFIX + "restful/registerController/loadTerm.do";

	/**
	 * Subject lookup by school on registerController.
	 */
	public final static String QUERY_SUBJECT_URL = SERVICE_URL_PREFIX +"restful/registerController/searchSchoolSubjectBySchoolId.do";

	/**
	 * Class lookup by school on registerController.
	 */
	public final static String QUERY_CLASSES_URL = SERVICE_URL_PREFIX +"restful/registerController/searchClassBySchoolId.do";

	/**
	 * School lookup by name on registerController.
	 */
	public final static String QUERY_SCHOOL_URL = SERVICE_URL_PREFIX +"restful/registerController/searchSchoolByName.do";
	/**
	 * The same action name as QUERY_USER_MESSAGE_URL, but under restful/registerController, so the
	 * URL differs.
	 */
	public final static String SEARCH_URL = SERVICE_URL_PREFIX +"restful/registerController/searchAccountInfo.do";
	/**
	 * Sits under userController, not registerController, despite standing among the lookups.
	 */
	public final static String CLASS_ID = SERVICE_URL_PREFIX + "/userController/getClassesByClassTeacher.do";


	/**
	 * The only saveNote endpoint. It uses the analysis base with a restful/v1/common path.
	 */
	public final static String	MANAGE_SAVE_URL = SERVICE_URL_ANALYSIS + "restful/v1/common/saveNote.do";


	/**
	 * The teacher's assignment list on assignmentController.
	 */
	public final static String QUERY_TEACHER_ASSIGNMENT_LIST = SERVICE_URL_MOBILE_PREFIX + "assignmentController/queryTeacherAssignmentList.do";

	/**
	 * The teacher's class list on commonController.
	 */
	public final static String GET_ONE_TEACHER_ALL_CLASSES_URL = SERVICE_URL_MOBILE_PREFIX + "commonController/getOneTeacherAllClasses.do";


	/**
	 * The teacher's subject list on commonController.
	 */
	public final static String	 GET_ONE_TEACHER_ALL_SUBJECTS_URL = SERVICE_URL_MOBILE_PREFIX + "commonController/getOneTeacherAllSubjects.do";

	// 题目数目及完成情况查询
	public final static String QUERY_ASSIGNMENT_RESOURCE = SERVICE_URL_MOBILE_PREFIX + "assignmentController/queryAssignmentResource.do";
	// 单道题目学生批改列表查询
	public final static String QUERY_NOT_COMPLETE_QUESTION_LIST  =  SERVICE_URL_MOBILE_PREFIX + "questionController/queryNotCompleteQuestionList.do";
	// 学生批改信息查询
	public final static String QUERY_ONE_STUDENT_WAIT_FOR_PIGAI_INFO  =  SERVICE_URL_MOBILE_PREFIX + "questionController/queryOneStudentWaitforPigaiInfo.do";
	// 查询学生作业解答
	public final static String QUERY_ASSIGNMENT_RESOURCE_ANSWER  = SERVICE_URL_MOBILE_PREFIX + "assignmentController/queryAssignmentResourceAnswer.do";
	/**
	 * The teacher counterpart of GET_STUDENT_NEW_PUBLISH, with the same split between
	 * commonController and previewController.
	 */
	public final static String GET_TEACHER_NEW_PUBLISH = SERVICE_URL_MOBILE_PREFIX + "commonController/getTeacherNewPublish.do";

	/**
	 * Mirrors GET_TEACHER_NEW_PUBLISH under previewController.
	 */
	public final static String GET_TEACHER_NEW_PUBLISH_FOR_ONE_PLUS_N = SERVICE_URL_MOBILE_PREFIX + "previewController/getTeacherNewPublish.do";


	/**
	 * Real-question query on questionController.
	 */
	public final static String QUERY_REAL_QUESTION = SERVICE_URL_MOBILE_PREFIX + "questionController/queryRealQuestion.do";


	/**
	 * Score, answer-distribution and per-student statistics all come from assignmentController.
	 */
	public final static String GET_SCORE_STATISTICSES = SERVICE_URL_MOBILE_PREFIX + "assignmentController/getScoreStatisticses.do";

	/**
	 * Answer-distribution statistics on assignmentController.
	 */
	public final static String GET_ANSWER_DISTRIBUTION_STATISTICSES = SERVICE_URL_MOBILE_PREFIX + "assignmentController/getAnswerDistributionStatisticses.do";

	/**
	 * Per-student score statistics on assignmentController.
	 */
	public final static String GET_SUDENT_SCORE_STATISTICSES = SERVICE_URL_MOBILE_PREFIX + "assignmentController/getSudentScoreStatisticses.do";


	/**
	 * The action name ends in 2 (getAnalysises2), so it is a different handler from any
	 * getAnalysises action.
	 */
	public final static String GET_ANALYSISES = SERVICE_URL_MOBILE_PREFIX + "commonController/getAnalysises2.do";

	/**
	 * Deletes an analysis by id on commonController.
	 */
	public final static String DELETE_ANALYSIS_BY_ID = SERVICE_URL_MOBILE_PREFIX + "commonController/deleteAnalysisByID.do";


	/**
	 * Real questions for one course on questionController.
	 */
	public final static String QUERY_ONE_COURSE_REAL_QUESTIONS = SERVICE_URL_MOBILE_PREFIX + "questionController/queryOneCourseRealQuestions.do";



	/**
	 * The message and reply group uses the analysis base.
	 */
	public final static String QUERY_MESSAGE_LIST = SERVICE_URL_ANALYSIS + "restful/queryMessageList.do";

	/**
	 * Like count on the analysis base.
	 */
	public final static String GOOD_COUNT = SERVICE_URL_ANALYSIS + "restful/goodCount.do";

	/**
	 * Reply list on the analysis base.
	 */
	public final static String QUERY_REPLY_LIST = SERVICE_URL_ANALYSIS + "restful/replyList.do";

	/**
	 * Saves a reply on the analysis base.
	 */
	public final static String SAVE_REPLY = SERVICE_URL_ANALYSIS + "restful/saveReply.do";

	/**
	 * Placed among the analysis-base message fields but built on the mobile base under
	 * assignmentController, so it reaches a different server path.
	 */
	public final static String SAVE_MY_RESOLUTION = SERVICE_URL_MOBILE_PREFIX + "assignmentController/saveMyResolution.do";

	/**
	 * Message count on the analysis base.
	 */
	public final static String QUERY_MESSAGE_COUNT = SERVICE_URL_ANALYSIS + "restful/queryMessageCount.do";

	/**
	 * Assignment classes on assignmentController.
	 */
	public final static String GET_ASSIGNMENT_CLASSES = SERVICE_URL_MOBILE_PREFIX + "assignmentController/getAssignmentClasses.do";



	/**
	 * Queried through questionController.
	 */
	public final static String QUERY_AT_ME = SERVICE_URL_MOBILE_PREFIX + "questionController/queryAtme.do";

	/**
	 * Invitee info is read through commonController; SAVE_INVITEE_INFO writes it.
	 */
	public final static String GET_INVITEES_INFO = SERVICE_URL_MOBILE_PREFIX + "commonController/getInviteesInfo.do";

	/**
	 * The write counterpart of GET_INVITEES_INFO.
	 */
	public final static String SAVE_INVITEE_INFO = SERVICE_URL_MOBILE_PREFIX + "commonController/saveInviteeInfo.do";


	/**
	 * The restful/read group on the analysis base: exam list, score preview, answer upload and
	 * result publishing.
	 */
	public final static String GET_CHECK_EXAM_LIST = SERVICE_URL_ANALYSIS + "restful/read/getPhoneExams.do";

	/**
	 * Score preview on the analysis base.
	 */
	public final static String GET_GRADE_PREVIEW_LIST = SERVICE_URL_ANALYSIS + "restful/read/scorePreview.do";

	/**
	 * Answer upload on the analysis base.
	 */
	public final static String UPLOAD_ANSWERS = SERVICE_URL_ANALYSIS + "restful/read/saveStudentAnswer.do";

	/**
	 * Publishing exam results on the analysis base.
	 */
	public final static String PUBLISH_EXAM_GRADE = SERVICE_URL_ANALYSIS + "restful/read/createMobileAnalysis.do";

	// 老师评语列表
	public final static String EVALUATE_LIST = SERVICE_URL_PREFIX + "mobile/scoreRemarkController/getScoreRemarksForTeacher.do";
	//获取考试列表
	public final static String EVALUATE_EXAM_LIST = SERVICE_URL_PREFIX + "mobile/scoreRemarkController/getExamList.do";

	//查询一个老师所管理的所有的班级（除了全校年级的）
	public final static String EVALUATE_CLASS_ID = SERVICE_URL_PREFIX + "mobile/commonController/getOneTeacherAllClassesAndHeader.do";

	/**
	 * Uses String.concat instead of +, which gives the same text for non-null values. A null base
	 * here throws instead of producing the text null, and the class then fails to initialize.
	 */
	public final static String EVALUATE_PARENT_ALL =  SERVICE_URL_PREFIX.concat("mobile/scoreRemarkController/getParentSeletesForTotal.do");
	/**
	 * Same concat form as the line above, so a null base throws here too.
	 */
	public final static String EVALUATE_PARENT_SING =  SERVICE_URL_PREFIX.concat("mobile/scoreRemarkController/getParentSeletesForSingle.do");

	/**
	 * Another concat field on the score-remark controller.
	 */
	public final static String EVALUATE_UPLOAD_SCORE_REMARK =   SERVICE_URL_PREFIX.concat("/mobile/scoreRemarkController/saveScoreRemark.do");

	/**
	 * Concat form, for the parent-side remark list.
	 */
	public final static String EVALUATE_COMMENT_LIST =   SERVICE_URL_PREFIX.concat("mobile/scoreRemarkController/getScoreRemarksForParent.do");
	/**
	 * Concat form, for one remark's detail.
	 */
	public final static String EVALUATE_DETAIL = SERVICE_URL_PREFIX.concat("mobile/scoreRemarkController/getOneScoreRemarkDetail.do");
	/**
	 * Concat form, for the comment list.
	 */
	public final static String EVALUATE_DETAIL_COMMENTS = SERVICE_URL_PREFIX.concat("mobile/scoreRemarkController/getComments.do");
	/**
	 * Concat form, for saving a comment.
	 */
	public final static String EVALUATE_DETAIL_SAVE_COMMENTS = SERVICE_URL_PREFIX.concat("mobile/scoreRemarkController/saveComment.do");
	// 获取考试和录取信息
	public final static String GET_EXAM_AND_MATRICULATE_INFO =  SERVICE_URL_MOBILE_PREFIX.concat("collegeController/getExamAndMatriculateInfo.do");
	//重点大学
	public final static String GET_FAMOUS_UNIVERSITY_MATRICULATE_INFO =  SERVICE_URL_MOBILE_PREFIX.concat("collegeController/getFamousUniversityMatriculateInfo.do");
	//获取地区
	public final static String GET_REGIONS = SERVICE_URL_MOBILE_PREFIX.concat("collegeController/getRegions.do");

	/**
	 * A collegeController action joined with concat on the mobile base.
	 */
	public final static String GET_MATRICULATE_WITHIN_RANK = SERVICE_URL_MOBILE_PREFIX.concat("collegeController/getMatriculateWithinRank.do");
	/**
	 * Same concat form on collegeController.
	 */
	public final static String SAVE_SCALE =SERVICE_URL_MOBILE_PREFIX.concat("collegeController/saveScale.do");
	//专业录取信息
	public final static String GET_MAJOR_MATRICULATE_INFO =   SERVICE_URL_MOBILE_PREFIX.concat("collegeController/getMajorMatriculateInfo.do");
	//获取账号可用模块
	public final static String GET_MODULES_BY_ACCOUNT =   SERVICE_URL_MOBILE_PREFIX.concat("collegeController/getModulesByAccount.do");



	//最新考试列表
	public final static String SUPER_LATEAST_EXAM = SERVICE_URL_PREFIX + "mobile/xbController/getTheLatestExam.do";
	//最新考试所有科目
	public final static String SUPER_ONE_EXAM_ALL_SUBJECT_SPEAKS = SERVICE_URL_PREFIX + "mobile/xbController/getOneExamAllSubjectSpeaks.do";
	//考试情况
	public final static String SUPER_GET_LIST_BY_ONE_EXAM = SERVICE_URL_PREFIX + "mobile/xbController/getSpeaksByOneExam.do";
	//学生情况的考试情况
	public final static String SUPER_GET_ONE_STUDENT_SPEAK = SERVICE_URL_PREFIX+ "/mobile/xbController/getOneStudentSpeaks.do";
	//吐槽评论列表
	public final static String SUPER_GET_ONE_SPEAK_COMMENT =SERVICE_URL_PREFIX + "mobile/xbController/getOneSpeakComments.do";
	//吐槽评论上传
	public final static String SUPER_UPLOAD_COMMENT =SERVICE_URL_PREFIX + "mobile/xbController/saveComment.do";
	//槽点大使点赞
	public final static String SUPER_SAVE_THUMBS_UP =SERVICE_URL_PREFIX + "mobile/xbController/saveThumbsUp.do";
	//举报
	public final static String  SUPER_UPLOAD_REPORT =SERVICE_URL_PREFIX + "mobile/xbController/saveReport.do";
	//保存播放记录
	public final static String SUPER_UPLOAD_PLAY_RECORD =SERVICE_URL_PREFIX + "/mobile/xbController/savePlayRecord.do";
	//未读消息总数
	public final static String SUPER_UNREAD_MSG_TOTAL =SERVICE_URL_PREFIX + "mobile/xbController/getUnReadMsgTotal.do";
	//点赞已读
	public final static String  SUPER_THUMBS_UP_READED =SERVICE_URL_PREFIX + "mobile/xbController/setUnReadThumbsUpReadedOfAccount.do";
	//评论已读
	public final static String SUPER_COMMENT_READED =   SERVICE_URL_PREFIX + "mobile/xbController/setUnReadCommentReadedOfAccount.do";

	/**
	 * Holds the same string as EVALUATE_LIST: same base, same scoreRemarkController path.
	 */
	public final static String SCORE_REMARK_FOR_TEACHER = SERVICE_URL_PREFIX + "mobile/scoreRemarkController/getScoreRemarksForTeacher.do";


	//吐槽点赞消息数量
	public final static String SUPER_UNREAD_THUMBSUP_NUM = SERVICE_URL_PREFIX + "mobile/xbController/getUnReadThumbsUpNumber.do";
	//吐槽评论消息数量
	public final static String SUPER_UNREAD_COMMENT_NUM = SERVICE_URL_PREFIX + "mobile/xbController/getUnReadCommentNumber.do";
	//获取未读评语数量
	public final static String UNREAD_SCOREREMARK_NUMBER_FOR_PARENT = SERVICE_URL_PREFIX + "restful/getUnReadScoreRemarkNumberForParent.do";

	//根据学生获取评论列表
	public final static String SUPER_ONE_ACCOUNT_SPEAK_COMMENTS = SERVICE_URL_PREFIX + "mobile/xbController/v2/getOneAccountSpeakComments.do";
	//根据学生获取点赞列表
	public final static String SUPER_ONE_ACCOUNT_SPEAK_THUMBSUP = SERVICE_URL_PREFIX + "mobile/xbController/v2/getOneAccountThumbsUps.do";
	//是否为吐槽功能学校的老师
	public final static String SUPER_IS_XB = SERVICE_URL_PREFIX + "mobile/xbController/getIsXb.do";
	//老师发吐槽（老师上传)
	public final static String SUPER_UPLODING = SERVICE_URL_PREFIX + "mobile/xbController/saveSpeak.do";
	//所选拍摄科目
	public final static String SUPER_SUBJECT_COLUMN = SERVICE_URL_PREFIX + "mobile/xbController/getSubjectsAndProgramas.do";
	//历史最新传送到家长端	（老师历史）
	public final static String SUPER_HISTORY =  SERVICE_URL_PREFIX + "mobile/xbController/getExamList.do";
	//更新老师上传时家长点击
	public final static String SUPER_UPDATE_PARENT_CLICK =  SERVICE_URL_PREFIX + "mobile/xbController/updateParentClick.do";

	//吐槽详情页分享的内容
	public final static String SUPER_TALK_DETAIL_SHARE = SXTWAP_URL + "pages/speaklist.html";
	/**
	 * Built on the H5 base like SUPER_TALK_DETAIL_SHARE, pointing at another .html page.
	 */
	public final static String SUPER_INTO_SHARE =SXTWAP_URL+"pages/scholar.html";

	//话题列表查询
	public final static String TOPIC_GET_TOPIC_LIST = SERVICE_URL_PREFIX+ "mobile/parentTopicController/getParentTopics.do";
	//话题一级目录查询
	public final static String TOPIC_GET_TOPIC_TYPES = SERVICE_URL_PREFIX + "mobile/parentTopicController/getAllTopicPrograma.do";
	//话题评论列表查询
	public final static String TOPIC_GET_TOPIC_COMMENTS = SERVICE_URL_PREFIX+ "mobile/parentTopicController/getParentTopicComments.do";
	//话题评论，回复评论
	public final static String TOPIC_UPLOAD_COMMENT = SERVICE_URL_PREFIX+ "mobile/parentTopicController/saveParentTopicComment.do";
	//话题话题详情
	public final static String TOPIC_GET_TOPIC_DETAIL = SERVICE_URL_PREFIX+ "mobile/parentTopicController/getSingleParentTopic.do";
	//课堂测试列表
	public final static String CLASS_TEST_GET_LIST = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getEvaluationList.do";
	//扫描过该课堂测试的人员列表
	public final static String CLASS_TEST_GET_SCANNED_STU = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getScanStudentList.do";
	//	获取教材列表
	public final static String CLASS_TEST_GET_TECH_MATERIALS = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getTeachMaterials.do";
	//	获取分析结果
	public final static String CLASS_TEST_GET_ANALYSE_RESULT = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getEvaluationAnalysis.do";
	//	获取章节节
	public final static String CLASS_TEST_GET_CHAPTER_AND_PART = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getMaterialChaptersByTeachMaterialId.do";
	//	获取未作的课堂测试列表根据学生和考试等获取课堂测试列表
	public final static String CLASS_TEST_GET_EVALUATIONLIST_OF_STUDENT = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getEvaluationListByStudent.do";
	//	保存课堂测试
	public final static String CLASS_TEST_UPLOAD_TEST = SERVICE_URL_PREFIX+ "/mobile/evaluationController/saveEvaluation.do";
	//	扫一扫保存学生选项
	public final static String CLASS_TEST_SAVE_STUDENT_OPTION = SERVICE_URL_PREFIX+ "/mobile/evaluationController/saveStudentOption.do";
	//删除课堂测试
	public final static String CLASS_TEST_DEL_EVALUATION_BY_ID = SERVICE_URL_PREFIX+ "/mobile/evaluationController/deleteEvaluationById.do";
	//课堂测试报告列表
	public final static String CLASS_TEST_EVALUATION_REPORTLIST = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getEvaluationReportList.do";

	//获取学生排名和全班平均分
	public final static String CLASS_TEST_GET_STU_RANK = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getStudentRank.do";
	//班级对比获取学生排名和全班平均分
	public final static String CLASS_TEST_GET_STU_RANK_COMMON = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getStudentRankByClassCourse.do";
	//	获取小组排名-老师/领导调用
	public final static String CLASS_TEST_GET_GROUP_RANK_BY_TEACHER = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getGroupRankByTeacher.do";
	//	获取小组排名-学生或者家长调用
	public final static String CLASS_TEST_GET_GROUP_RANK_BY_STU_OR_PARENTS = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getGroupRankByStudent.do";
	//	获取小组成员排名
	public final static String CLASS_TEST_GET_GROUP_MEMBER_RANK = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getGroupMemberRank.do";
	//	班级报告详情
	public final static String CLASS_TEST_GET_REPORT_DETAIL_CLASS = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getReportDetailByClass.do";
	//	学生报告详情
	public final static String CLASS_TEST_GET_REPORT_DETAIL_STUDENT = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getReportDetailByStudent.do";
	//	大屏 当前考试年级班级各班平均分
	public final static String CLASS_TEST_GET_SCHOOL_LEADER_PERCENT_REPORT = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getSchoolLeaderPercentReport.do";
	//	大屏 根据学校 id 获取年级
	public final static String CLASS_TEST_GET_SCHOOL_GRADE_LIST = SERVICE_URL_PREFIX+ "/restful/registerController/searchGradeBySchoolId.do";
	//	大屏 老师所负责班级和科目
	public final static String CLASS_TEST_GET_SCHOOL_TEACHER_PERCENT = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getSchoolTeacherPercent.do";
	//	大屏 领导查看学校课堂测试
	public final static String CLASS_TEST_GET_SCHOOL_PERCENT = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getEvaluationPcByLeader.do";
	//	领导查看班级报告-对比
	public final static String CLASS_TEST_GET_CLASS_COMPARE = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getCompareClassReport.do";
	//	领导查看班级报告-对比-学生
	public final static String CLASS_TEST_GET_STUDENT_COMPARE = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getStuContrast.do";
	//	领导查看班级报告-对比-小组
	public final static String CLASS_TEST_GET_GROUP_COMPARE = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getGroupContrast.do";
	//	大屏 老师所负责班级和科目-对比
	public final static String CLASS_TEST_GET_TEACHER_COMPARE = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getCompareSchoolTeacherPercent.do";
	//	大屏 领导查看学校课堂测试-对比
	public final static String CLASS_TEST_GET_SCHOOL_COMPARE = SERVICE_URL_PREFIX+ "/mobile/evaluationController/getSchoolPcContrastByLeader.do";
	//获取晒学生评语列表
	public final static String FUCKING_GET_STUDENTS_COMMENT = SERVICE_URL_PREFIX+ "/mobile/examCommentController/getStudentComment.do";
	//上传学生评语
	public final static String FUCKING_UPLOAD_STUDENTS_COMMENT = SERVICE_URL_PREFIX+ "/mobile/examCommentController/saveStudentComment.do";
	//获取家长点评语列表
	public final static String FUCKING_GET_PARENTS_COMMENT = SERVICE_URL_PREFIX+ "/mobile/examCommentController/getParentComment.do";
	//上传家长点评语
	public final static String FUCKING_UPLOAD_PARENTS_COMMENT = SERVICE_URL_PREFIX+ "/mobile/examCommentController/saveParentComment.do";

	//查看评语
	public final static String SHOW_COMMENT = SERVICE_URL_PREFIX+ "/mobile/commonController/showComment.do";

	//获取最新发布数据（包括考试评语，不包括预习练习）
	public final static String GET_NEW_PUBLISH_ONLY_EXAM = SERVICE_URL_PREFIX+ "/mobile/commonController/getStudentNewPublishOnlyExam.do";

	//新体系登录接口
	public final static String LOGIN_URL_NEW = SERVICE_URL_PREFIX_NEW+"uic/api/auth/login";
	/**
	 * A second login entry on SERVICE_URL_PREFIX_NEW next to LOGIN_URL_NEW, with no .do suffix. In
	 * this group some paths end in a slash, so text a caller appends becomes a further path
	 * segment. HAS_APP_USER already carries a query string, so any further parameter there must
	 * start with & rather than ?.
	 */
	public final static String LOGIN_URL_WITH_CIPHER_NEW  = SERVICE_URL_PREFIX_NEW+"uic/api/auth/mobile_login/cipher";
	//刷新token
	public final static String REFRESH_TOKEN_NEW = SERVICE_URL_PREFIX_NEW+"uic/api/auth/refresh_token";
	//查找当前用户信息
	public final static String FIND_CURRENT_USER_NEW = SERVICE_URL_PREFIX_NEW+"platform/api/account/find_current_user";
	//查询当前角色列表
	public final static String FIND_CURRENT_ROLES_NEW = SERVICE_URL_PREFIX_NEW+"platform/api/account/find_current_roles";

	//List teacher subjects
	public final static String LIST_TEACHER_SUBJECTS_NEW = SERVICE_URL_PREFIX_NEW+"uic/api/common/list_teacher_subjects/";
	//判断是否应用用户
	public final static String HAS_APP_USER = SERVICE_URL_PREFIX_NEW+"uic/api/app-user/has-app-user?appCode=CJFX";
	//获取家长监护的学生列表
	public final static String FIND_CHILD_NEW = SERVICE_URL_PREFIX_NEW +"platform/api/account/find_child/";
	//当前考试批改状态查询
	public final static String GET_EXAM_STATE = SERVICE_URL_PREFIX_NEW +"exam/api/query/get_exam_state/";
	//发送验证码
	public final static String SEND_VALIDECODE_URL = SERVICE_URL_PREFIX_NEW +"uic/api/sms/send_auth_code";
	//校验验证码
	public final static String CHECK_VALIDECODE_URL = SERVICE_URL_PREFIX_NEW +"uic/api/sms/valid_auth_code";
}

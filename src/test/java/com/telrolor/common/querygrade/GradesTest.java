package com.telrolor.common.querygrade;


import com.ixbevan.teacher.AppTest;
import com.zenmevan.util.PrefUtils;


import static org.robolectric.Shadows.shadowOf;

/** Base of the grade screens' tests: the seeded teacher logs in first, as the program has it. */
public abstract class GradesTest extends AppTest {

    protected void logInAsTeacher() {
        logIn(TEACHER_PHONE, PASSWORD);
        waitForMainActivity();
        shadowOf(app()).clearNextStartedActivities();
        // what MainActivity stores for the teacher's roles (XXLS and BZR) when it starts
        PrefUtils.putInt(app(), "roles_number", 13);
    }
}

/*
 * Gives the grade screens' tests one shared login step: the seeded teacher logs in with the seeded
 * phone and password, and the main screen comes back.
 */
package com.telrolor.common.querygrade;


import com.ixbevan.teacher.AppTest;
import com.ixbevan.teacher.ui.MainActivity;

/** Base of the grade screens' tests: the seeded teacher logs in first, as the program has it. */
public abstract class GradesTest extends AppTest {

    /** Logs the teacher in, and starts the main screen the login opens. */
    protected MainActivity logInAsTeacher() {
        return logInToMain(TEACHER_PHONE, PASSWORD);
    }
}

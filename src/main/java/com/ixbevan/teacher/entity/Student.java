/*
 * Plain data holder for a student with three identifier fields, a class id, a name and an isPigai
 * value, all Strings.
 */
package com.ixbevan.teacher.entity;

public class Student {

private String baseStudentId;
private String classId;
/**
 * id, baseStudentId and primaryKey are separate fields, and the setters never copy one into
 * another.
 */
private String id;
/**
 * A String rather than a boolean, with accessors named getIsPigai/setIsPigai, so the bean property
 * name is isPigai.
 */
private String isPigai;
private String primaryKey;
private String studentName;

public String getBaseStudentId() {
return baseStudentId;
}

public void setBaseStudentId(String baseStudentId) {
this.baseStudentId = baseStudentId;
}

public String getClassId() {
return classId;
}

public void setClassId(String classId) {
this.classId = classId;
}

public String getId() {
return id;
}

public void setId(String id) {
this.id = id;
}

public String getIsPigai() {
return isPigai;
}

public void setIsPigai(String isPigai) {
this.isPigai = isPigai;
}

public String getPrimaryKey() {
return primaryKey;
}

public void setPrimaryKey(String primaryKey) {
this.primaryKey = primaryKey;
}

public String getStudentName() {
return studentName;
}

public void setStudentName(String studentName) {
this.studentName = studentName;
}

}

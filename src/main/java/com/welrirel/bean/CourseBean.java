/*
 * An empty class with no fields or methods, so instances carry no data.
 */
package com.welrirel.bean;

public class CourseBean {

}

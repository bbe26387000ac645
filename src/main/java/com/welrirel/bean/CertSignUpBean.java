/*
 * Declares no fields or methods, so instances carry no data; CertSignUpView uses it only as its
 * result type.
 */
package com.welrirel.bean;

public class CertSignUpBean {

}

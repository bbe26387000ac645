/*
 * Declares no members, so the result that EmptyView's callback receives carries no data.
 */
package com.welrirel.bean;

public class EmptyBean {

}

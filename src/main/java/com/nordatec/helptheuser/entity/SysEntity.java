/*
 * Serializable class with no fields or methods, so its instances carry no data.
 */
package com.nordatec.helptheuser.entity;

import java.io.Serializable;

public class SysEntity implements Serializable {

}

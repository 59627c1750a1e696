/*
 * Single-method action contract taking and returning Object, and also Serializable.
 */
package com.dratetix.common;

import java.io.Serializable;

public interface IDataAction extends Serializable{
	public Object actionExecute(Object obj);
}

/*
 * Plain ArrayList that also carries the CustomList marker type and adds no behavior.
 */
package com.dratetix.util;

import java.util.ArrayList;

public class ICustomArrayList<E> extends ArrayList<E> implements CustomList<E> {
	private static final long serialVersionUID = 1L;
}

package com.dratetix.util;

import java.util.List;

/**
 * 标记接口
 */
public interface CustomList<E> extends List<E> {
}

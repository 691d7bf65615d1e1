/*
 * Gives a new empty ArrayList of the type the caller needs.
 */
package com.drarodor.cloud2.common;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
	public static <T> List<T> newList() {
		return new ArrayList<T>();
	}
}

/*
 * Sorts arrays in place with insertion sort, ordered either by a Comparator or by the elements'
 * natural order.
 */
package com.garlatro.utils;

import java.util.Comparator;

public class SortUtils {
	
	public static <E> void insertSort(E[] array, Comparator<E> comparator) {
		int size = array.length;
		for (int i = 1; i < size; i++) {
			final E tmp = array[i];
			int j = i - 1;
			// Each larger predecessor shifts one slot to the right until tmp's position is found.
			// The strict > keeps equal elements in their original order, so the sort is stable.
			while (j >= 0 && comparator.compare(array[j], tmp) > 0) {
				array[j + 1] = array[j];
				j--;
			}
			array[j + 1] = tmp;
		}
	}
	
	public static <E extends Comparable<E>> void insertSort(E[] array) {
		int size = array.length;
		for (int i = 1; i < size; i++) {
			final E tmp = array[i];
			int j = i - 1;
			while (j >= 0 && array[j].compareTo(tmp) > 0) {
				array[j + 1] = array[j];
				j--;
			}
			array[j + 1] = tmp;
		}
	}
}

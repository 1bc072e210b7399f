/*
 * Declares an empty service class with no fields or methods.
 */
package com.garmerex.writingtool.service;

public class StatisticsService {
}

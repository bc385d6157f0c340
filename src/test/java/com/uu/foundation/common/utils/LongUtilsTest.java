/*
 * Checks two conversions: currencyToNum turns the yuan string 19.99 into 1999 whole fen, and
 * typeObjectToLong drops the fraction of 2.5 to give 2.
 */
package com.uu.foundation.common.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LongUtilsTest {

    @Test
    public void yuanWithCentsAndFractionalNumbersBecomeWholeFen() {
        assertEquals(Long.valueOf(1999), LongUtils.currencyToNum("19.99"));
        assertEquals(Long.valueOf(2), LongUtils.typeObjectToLong(2.5));
    }
}

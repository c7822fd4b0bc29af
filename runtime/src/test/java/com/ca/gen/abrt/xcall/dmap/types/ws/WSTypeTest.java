package com.ca.gen.abrt.xcall.dmap.types.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ca.gen.abrt.xcall.dmap.types.gen.GenStringType;

import org.junit.jupiter.api.Test;

/**
 * Conversions between Gen values and XML schema values.
 */
class WSTypeTest {

	@Test
	void digitTextBecomesBooleanTrueUnlessAllZeros() throws Exception {
		assertEquals("true", WSType.getInstance(WSType.BOOLEAN, GenStringType.getInstance("1")).getXmlData());
		assertEquals("false", WSType.getInstance(WSType.BOOLEAN, GenStringType.getInstance("00")).getXmlData());
	}

	@Test
	void timeKeepsCalendarMonthYearAndDayOfMonth() throws Exception {
		// an xsd:time has no date: the epoch's date, January as month 1
		assertEquals("19700101102030000000", WSType.getInstance(WSType.TIME, "10:20:30").getGenTimestampTypeData());
		// a Gen timestamp text keeps its date: 2026-12-10 is a Thursday
		assertEquals("20261210102030000000",
				WSType.getInstance(WSType.TIME, GenStringType.getInstance("20261210102030000000")).getGenTimestampTypeData());
	}
}

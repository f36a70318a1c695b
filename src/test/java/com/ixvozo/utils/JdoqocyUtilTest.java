package com.ixvozo.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JdoqocyUtilTest {

	@Test
	public void aGivenAffilateIdReplacesTheFixedOnes() {
		assertEquals("http://www.jdoqocy.com/click-5533648-10775740?URL=http%3A%2F%2Fwww.tripadvisor.com%2FHotel_Review-g1-d2-Reviews-a_cja.7-Roma.html",
				JdoqocyUtil.getAffilateUrlFromTripadvisor("http://www.tripadvisor.com/Hotel_Review-g1-d2-Reviews-Roma.html", "-a_cja.7"));
		assertEquals("http://www.jdoqocy.com/click-5533648-10775740?URL=http%3A%2F%2Fwww.tripadvisor.com%2FVacationRentals-g1-Reviews-a_cja.7-Roma.html",
				JdoqocyUtil.getAffilateUrlFromTripadvisor("http://www.tripadvisor.com/VacationRentals-g1-Reviews-Roma.html", "-a_cja.7"));
	}
}

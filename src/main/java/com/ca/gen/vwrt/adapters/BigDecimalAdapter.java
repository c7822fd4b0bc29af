package com.ca.gen.vwrt.adapters;

import java.math.BigDecimal;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class BigDecimalAdapter extends XmlAdapter<String, BigDecimal> {

    /**
     * Converts from BigDecimal to XmlString value
     * @return java.lang.String
     */
    @Override
    public String marshal(BigDecimal value) throws Exception {
        if(value != null)
            return value.toPlainString();
        else
            return null;
    }

    /**
     * Converts from string value to BigDecimal.
     * @return java.math.BigDecimal
     */
    @Override
    public BigDecimal unmarshal(String value) throws Exception {
        if(value == null || value.equals("") || value.equals("0"))
            return BigDecimal.ZERO;
        else
            return new BigDecimal(value);
    }
}

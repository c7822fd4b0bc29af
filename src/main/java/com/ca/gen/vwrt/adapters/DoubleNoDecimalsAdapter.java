package com.ca.gen.vwrt.adapters;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class DoubleNoDecimalsAdapter extends XmlAdapter<Long, Double>{

    /**
     * Converts from Double to a Long value, dropping the decimals.
     * A null Double becomes zero.
     * @return java.lang.Long
     */
    public Long marshal(Double value) throws Exception {
        if (value != null)
            return new Long(value.longValue());
        else
            return new Long(0);
    }

    /**
     * Converts from Long value to a Double value. A null Long
     * becomes zero.
     * @return java.lang.Double
     */
    public Double unmarshal(Long value) throws Exception {
        if(value != null)
            return new Double(value.doubleValue());
        else
            return new Double(0.0);
    }
}

/*
 * Holds a payment result's success text and an interval in milliseconds, with getters, setters and
 * a toString that prints both.
 */
package com.dorritor.ru.catalogue.bean;

public class payMentBean {
    private String success;
    private int payIntervalMills;

    @Override
    public String toString() {
        // Produces output such as payMentBean{success=true, payIntervalMills=3000}. A null success
        // prints as "null" through string concatenation.
        return "payMentBean{" +
                "success=" + success +
                ", payIntervalMills=" + payIntervalMills +
                '}';
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public int getPayIntervalMills() {
        return payIntervalMills;
    }

    public void setPayIntervalMills(int payIntervalMills) {
        this.payIntervalMills = payIntervalMills;
    }
}

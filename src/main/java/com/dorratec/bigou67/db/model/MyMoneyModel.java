/*
 * Plain data holder of five public String fields, with no methods or checks.
 */
package com.dorratec.bigou67.db.model;

public class MyMoneyModel {
    public String add_time;
    public String desc;
    public String money;
    public String status;
    public String type;
}

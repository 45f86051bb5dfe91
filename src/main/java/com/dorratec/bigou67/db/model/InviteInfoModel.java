/*
 * Plain data holder with three public fields and no methods; total_award is the only int.
 */
package com.dorratec.bigou67.db.model;

public class InviteInfoModel {
    public String reg_time;
    public int total_award;
    public String username;
}

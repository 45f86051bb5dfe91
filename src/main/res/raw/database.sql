# 首页列表的本地缓存（断网时显示）
=home_table
CREATE TABLE home_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, is_new INTEGER, is_baoyou INTEGER, now_price TEXT, image TEXT, num_iid TEXT, price TEXT, title TEXT);

package com.aldemex.club.mvp.model.entity;

//我的活动
public class MyActivity {
}

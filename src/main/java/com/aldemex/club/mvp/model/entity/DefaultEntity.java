/*
 * Adds a typed data payload to BaseResponse; nothing in this class assigns data.
 */
package com.aldemex.club.mvp.model.entity;

import com.aldemex.club.app.converter.BaseResponse;

public class DefaultEntity<T>  extends BaseResponse {

	public DefaultEntity(String code) {
		super(code);
	}

	private T data;

	public T getData(){
		return data;
	}
}

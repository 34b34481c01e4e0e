package com.aldemex.club.utils;

import java.util.Observable;

/**
 * ================================================
 * 消息通知
 * <p>
 * ================================================
 */

public class MessageObserver extends Observable {
}

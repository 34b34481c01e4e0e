/*
 * Fixed endpoints: the newer HTTP API, the scan and report services, two ports of an older server,
 * and the chat WebSocket. They are plain strings, so moving a host means editing every constant
 * that spells it out.
 */
package com.aldemex.club.utils;

/**
 * 存放请求的接口地址
 */
public interface RequestURL {

    /**
     * 用于扫码的URL
     */
    String QR_CODE_URL = "http://api0.portal.example:9080/Web/QRCode/index";

    /**
     * 房屋报错的URL
     */
    String HOUSE_ERROR_REPORT_URL = "http://api0.portal.example:9080/App/HouseErrorReport/report";

    /**
     * 新服务器
     * 加载房号
     */
    String ROOM_URL = "http://api0.portal.example:9080/App/HouseNo/roomList";

    /**
     * 新服务器
     * 加载楼号
     */
    String FLLOR_URL = "http://api0.portal.example:9080/App/HouseNo/building";


    /**
     * 新服务器
     * 加载期号
     */
    String PERIODS_URL = "http://api0.portal.example:9080/App/HouseNo/stage";

    /**
     * 旧服务器的一号端口
     */
    String OLD_SERVER_PORT_1 = "http://portal.example:9080";

    /**
     * 旧服务器的二号端口
     */
    String OLD_SERVER_PORT_2 = "http://portal.example:9081";

    /**
     * 查询商城订单的URL
     */
    String STORE_ORDER_DETAILS_URL = OLD_SERVER_PORT_2 + "/appuser/findAddressForApp.action";

    /**
     * 新服务器
     * 所有楼盘
     */
    String VILLAGE_URL = "http://api0.portal.example:9080/App/HouseProject/getAllProject";

    /**
     * Base address of the newer API; the endpoint constants above repeat it literally instead of
     * building on it.
     */
    String SERVER_PORT = "http://api0.portal.example:9080";

    /**
     * Opened by the chat service; it uses a port separate from the HTTP API.
     */
    String WEB_SOCKET_URL = "ws://api0.portal.example:9502/";

}

/*
 * Lists the selectable server environments, each pairing a default host with a mall host. A shared
 * instance's HOST field picks the active environment, which is RELEASE here.
 */
package com.aldemex.club.constant;

public class UrlConfig {

    public enum Host {
        DEVELOP("https://10.3.41.101/", "https://10.3.41.115:9015/"),
        TEST("https://test.club.example/", "https://mall-test.club.example:9015/"),
        RELEASE("https://club.example/", "https://mall.club.example:9082/");

        private String defHost;
        private String mallHost;

        Host(String defHost, String mallHost) {
            this.defHost = defHost;
            this.mallHost = mallHost;
        }

        public String getDefHost() {
            return defHost;
        }

        public String getMallHost() {
            return mallHost;
        }
    }


    /**
     * Single shared instance, read by Constant.HOST when Constant is initialized.
     */
    public static UrlConfig urlConfig = new UrlConfig();

    //选择host环境
    public Host HOST = Host.RELEASE;

}

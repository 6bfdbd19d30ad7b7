/*
 * Lists the store channels that GMChannel.mChannel can hold for the running game.
 */
package com.prilevio.core;

//游戏渠道
public enum GMChannelEnum
{
    GMMLiang,
    GMMZU,
    GM2333,
    GM4399,
    GMJYou,
    GMOPPO,
    GMTTap,
    GMVIVO,
    GMXiaoMi,
    GMYYBao,
    GMHYKBao
}

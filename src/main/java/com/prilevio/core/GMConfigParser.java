/*
 * Loads one channel-specific JSON asset, chosen by GMChannel.mChannel, into the static jsonValue
 * cache and answers lookups from it. getChannelId returns single string ids for SDK setup, and
 * getConfigAds turns the ads section into ad objects created by reflection and filled through
 * setters named after the JSON fields. Both methods load the asset lazily, so whichever runs first
 * fixes the file for the life of the process, and a later change to mChannel does not reload it. A
 * failed load leaves the cache null, so the next call tries again.
 */
package com.prilevio.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GMConfigParser
{
    /**
     * Parsed config shared by both lookups; it stays null until a load succeeds and is never
     * cleared afterwards.
     */
    static JSONObject jsonValue;

    //读取本地文件
    public static  JSONObject getLocalConfigs(Context context, String name)
    {
        // Lines are joined without separators, which JSON allows between tokens. A missing asset
        // leaves the builder empty, and parsing an empty string throws, so an absent file and a
        // malformed file both return null.
        StringBuilder builder = new StringBuilder();
        try
        {
            AssetManager am = context.getAssets();
            InputStream inputStream = am.open(name);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String nextLine;
            while ((nextLine = br.readLine()) != null)
            {
                builder.append(nextLine);
            }
            br.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        String json = builder.toString();

        JSONObject object = null;
        try
        {
            object = new JSONObject(json);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return object;
    }

    //根据名字 获取字符串 json解析
    public static String getChannelId(Context context,String id)
    {
        // Lazy load with the asset name following mChannel, e.g. GMVIVO reads vivoConfigs.json. A
        // null mChannel makes the switch throw a NullPointerException, which is not caught here
        // and reaches the caller.
        if(jsonValue == null)
        {
            switch (GMChannel.mChannel)
            {
                case GMMLiang:
                {
                    jsonValue=getLocalConfigs(context,"toutiaoConfigs.json");
                    break;
                }
                case GMMZU:
                {
                    jsonValue=getLocalConfigs(context,"mzConfigs.json");
                    break;
                }
                case GM2333:
                {
                    jsonValue=getLocalConfigs(context,"2333Configs.json");
                    break;
                }
                case GM4399:
                {
                    jsonValue=getLocalConfigs(context,"4399Configs.json");
                    break;
                }
                case GMJYou:
                {
                    jsonValue=getLocalConfigs(context,"jiuyouConfigs.json");
                    break;
                }
                case GMOPPO:
                {
                    jsonValue=getLocalConfigs(context,"oppoConfigs.json");
                    break;
                }
                case GMTTap:
                {
                    jsonValue=getLocalConfigs(context,"taptapConfigs.json");
                    break;
                }
                case GMVIVO:
                {
                    jsonValue=getLocalConfigs(context,"vivoConfigs.json");
                    break;
                }
                case GMXiaoMi:
                {
                    jsonValue=getLocalConfigs(context,"xiaomiConfigs.json");
                    break;
                }
                case GMYYBao:
                {
                    jsonValue=getLocalConfigs(context,"yybConfigs.json");
                    break;
                }
                case GMHYKBao:
                {
                    jsonValue=getLocalConfigs(context,"hykbConfigs.json");
                    break;
                }
                default:
                {
                    break;
                }
            }
        }

        String obj;
        try
        {
            // A missing key or a still-null cache is caught and turned into an empty string, so
            // this step returns "" instead of throwing.
            obj = jsonValue.getString(id);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            obj="";
        }
        return  obj;
    }

    //获取广告
    public static List<Object> getConfigAds(Context context) throws JSONException
    {
        // Same lazy load as getChannelId. Unlike there, failures below are not caught: a null
        // cache or a missing ads key throws out of this method.
        if(jsonValue ==null)
        {
            //选择渠道的配置
            switch (GMChannel.mChannel)
            {
                case GMMLiang:
                {
                    jsonValue=getLocalConfigs(context,"toutiaoConfigs.json");
                    break;
                }
                case GMMZU:
                {
                    jsonValue=getLocalConfigs(context,"mzConfigs.json");
                    break;
                }
                case GM2333:
                {
                    jsonValue=getLocalConfigs(context,"2333Configs.json");
                    break;
                }
                case GM4399:
                {
                    jsonValue=getLocalConfigs(context,"4399Configs.json");
                    break;
                }
                case GMJYou:
                {
                    jsonValue=getLocalConfigs(context,"jiuyouConfigs.json");
                    break;
                }
                case GMOPPO:
                {
                    jsonValue=getLocalConfigs(context,"oppoConfigs.json");
                    break;
                }
                case GMTTap:
                {
                    jsonValue=getLocalConfigs(context,"taptapConfigs.json");
                    break;
                }
                case GMVIVO:
                {
                    jsonValue=getLocalConfigs(context,"vivoConfigs.json");
                    break;
                }
                case GMXiaoMi:
                {
                    jsonValue=getLocalConfigs(context,"xiaomiConfigs.json");
                    break;
                }
                case GMYYBao:
                {
                    jsonValue=getLocalConfigs(context,"yybConfigs.json");
                    break;
                }
                case GMHYKBao:
                {
                    jsonValue=getLocalConfigs(context,"hykbConfigs.json");
                    break;
                }
                default:
                {
                    break;
                }
            }
        }

        // The ads value is read as text and parsed again, and each of its keys names one ad entry
        // whose value is parsed the same way.
        JSONObject jsonAds=new JSONObject(jsonValue.getString("ads"));
        List<Object> adArrays =new ArrayList<>();
        Iterator<String> keys=jsonAds.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            jsonAds.getString(key);
            JSONObject jsonOneAds=new JSONObject(jsonAds.getString(key));

            // All four fields are required; a missing one throws JSONException out of the method
            // and discards the entries already built as well as this one.
            String stype=jsonOneAds.getString("type");
            String placeCode=jsonOneAds.getString("placeCode");
            String priority=jsonOneAds.getString("priority");

            String agent=jsonOneAds.getString("agent");
            String className=getClassNameFromAgent(agent);

            // Only class creation and the setters are guarded. An unknown agent yields an empty
            // class name, Class.forName throws, and only this entry is skipped. The class needs a
            // public no-argument constructor for newInstance.
            try
            {
                Class<?> cs = Class.forName(className);
                Object newObj = cs.newInstance();

                invoke(newObj, "type",stype);
                invoke(newObj, "placecode",placeCode);
                invoke(newObj, "priority",priority);
                adArrays.add(newObj);
            } catch (Exception e) {
                Log.d("11111111", " 创建初始化广告失败 ERROR = "+e);
                e.printStackTrace();
            }
        }

        return adArrays;
    }

    //通过反射调用set方法赋值
    private static void invoke(Object object,String fieldName,Object value){
        //转换第一个字母大写
        try {
            // Only the first letter is capitalised, so "placecode" becomes setPlacecode, not
            // setPlaceCode. getMethod matches value's runtime class exactly, so a String value
            // needs a setter that takes String. An empty fieldName makes substring throw, which
            // the catch logs.
            String name = String.format("set%s%s", fieldName.substring(0,1).toUpperCase(),fieldName.substring(1));
            Method setter = object.getClass().getMethod(name,value.getClass());
            setter.invoke(object,value);//执行set方法
        } catch (Exception e) {
            Log.d("11111111", " ERROR tttt = "+e+fieldName+value);
            e.printStackTrace();
        }
    }
    //广告类名
    private static String getClassNameFromAgent(String agent)
    {
        // Matching is exact and case-sensitive. An unknown tag, and "2333" too, gives the empty
        // string that makes getConfigAds skip the entry.
        String className="";
        if(agent.equals("CSJ"))
        {
            className="com.prilevio.csjads.CSJAds";
        }
        else if(agent.equals("GDT"))
        {
            className="com.prilevio.gdtads.GDTAds";
        }
        else if(agent.equals("OPPO"))
        {
            className="com.prilevio.oppoads.OppoAds";
        }
        else if(agent.equals("VIVO"))
        {
            className="com.prilevio.vivoads.VivoAds";
        }
        else if(agent.equals("MZ"))
        {
            className="com.prilevio.mzads.MZAds";
        }
        else if(agent.equals("4399"))
        {
            className="com.prilevio.gm4399ads.GM4399Ads";
        }
        else if(agent.equals("2333"))
        {
            className="";
        }
        else if(agent.equals("Xiaomi"))
        {
            className="com.prilevio.xiaomiads.XiaomiAds";
        }
        else if(agent.equals("JiuYou"))
        {
            className="com.gamaAds.JiuyouAds";
        }
        return className;
    }
}

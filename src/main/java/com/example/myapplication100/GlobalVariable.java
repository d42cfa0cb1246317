/*
 * Holds process-wide values that screens share by casting getApplicationContext() to this class,
 * with a plain setter and getter for each field. Values live only in memory for the life of the
 * process, and a field never set reads as null, or 0 for Age. In the shown code WelcomeActivity
 * stores the ad name and link that ad_index reads, and the list adapter stores all_log before
 * opening its detail screen.
 */
package com.example.myapplication100;

import android.app.Application;

public class GlobalVariable extends Application {
    private int Age;
    private String Stop_of_end;
    private String Word;
    private String isp_noisp;
    private String info_stop;
    private String all_log;
    private String test_on_off;
    private String Progresscircle;
    private String ad_name;
    private String ad_link;

    public void setad_link(String ad_link)
    {
        this.ad_link=ad_link;
    }
    public String getad_link(){
        return ad_link;
    }

    public void setad_name(String ad_name)
    {
        this.ad_name=ad_name;
    }
    public String getad_name(){
        return ad_name;
    }

    public void setProgresscircle(String test)
    {
        this.Progresscircle=test;
    }
    public String getProgresscircle(){
        return Progresscircle;
    }

    public void settest_on_off(String test)
    {
        this.test_on_off=test;
    }
    public String gettest_on_off(){
        return test_on_off;
    }

    public void setall_log(String test)
    {
        this.all_log=test;
    }
    public String getall_log(){
        return all_log;
    }


    public void setinfo_stop(String stop)
    {
        this.info_stop=stop;
    }
    public String getinfo_stop(){
        return info_stop;
    }

    public void setisp_noisp(String stop)
    {
        this.isp_noisp=stop;
    }
    public String getisp_noisp(){
        return isp_noisp;
    }

    public void setWord(String Word)
    {
        this.Word=Word;
    }
    public String getWord(){
        return Word;
    }

    public void setStop_of_end(String stop)
    {
        this.Stop_of_end=stop;
    }
    public String getStop_of_end(){
        return Stop_of_end;
    }

    public void setAge(int age)
    {
        this.Age=age;
    }
    public int getAge(){

        return Age;
    }

}

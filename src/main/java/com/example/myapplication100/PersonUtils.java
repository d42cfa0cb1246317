package com.example.myapplication100;

public class PersonUtils {

    private String personName;
    private String jobProfile;
    private String pNametxt2;
    private String allend;

    public PersonUtils(String personName, String jobProfile, String pNametxt2, String allend) {
        this.personName = personName;
        this.jobProfile = jobProfile;
        this.pNametxt2 = pNametxt2;
        this.allend = allend;
    }
    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getJobProfile() {
        return jobProfile;
    }

    public String getpNametxt2() {
        return pNametxt2;
    }

    public String getallend(){
        return allend;
    }

    public void setJobProfile(String jobProfile) {
        this.jobProfile = jobProfile;
    }
}

package com.velvimex.cypcloudcheck.checks.activity;

public class AddDefectTagActivity {
}

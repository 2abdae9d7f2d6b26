package com.telratix.loopdandroid.main;

import static org.junit.Assert.*;

import com.telratix.loopdandroid.R;

import org.junit.Test;

import host.AppTest;

public class MainScreenTest extends AppTest {

    @Test
    public void signedInUserSeesTheFirstPage() {
        MainActivity main = (MainActivity) signIn("alice@example.com", "alice123");
        await("agenda", () -> main.getSupportFragmentManager().findFragmentByTag("AgendaFragment") != null);
        settle(2000);
    }
}

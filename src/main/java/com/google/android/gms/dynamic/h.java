package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Adapter that forwards each call to the wrapped Fragment; views and fragments crossing the
 * boundary are wrapped through e and this class.
 */
public final class h extends c.a {
  private Fragment a;

  private h(Fragment fragment) {
    this.a = fragment;
  }

  /**
   * A null fragment yields null instead of a wrapper, so d() and h() return null when the related
   * fragment is absent.
   */
  public static h a(Fragment fragment) {
    return fragment != null ? new h(fragment) : null;
  }

  @Override
  public d a() {
    return e.a(a.l());
  }

  @Override
  public void a(Intent intent) {
    a.a(intent);
  }

  @Override
  public void a(Intent intent, int requestCode) {
    a.a(intent, requestCode);
  }

  @Override
  public void a(d wrapper) {
    // The wrapper must hold a View; any other object makes this cast throw ClassCastException.
    View viewVal = (View) e.a(wrapper);
    a.a(viewVal);
  }

  @Override
  public void a(boolean allow) {
    a.d(allow);
  }

  @Override
  public Bundle b() {
    return a.i();
  }

  @Override
  public void b(d wrapper) {
    View viewVal = (View) e.a(wrapper);
    a.b(viewVal);
  }

  @Override
  public void b(boolean allow) {
    a.e(allow);
  }

  @Override
  public int c() {
    return a.g();
  }

  @Override
  public void c(boolean allow) {
    a.c(allow);
  }

  @Override
  public c d() {
    // Wraps the related fragment through the same factory, so a missing one comes back as null.
    return a(a.o());
  }

  @Override
  public void d(boolean allow) {
    a.f(allow);
  }

  @Override
  public d e() {
    return e.a(a.m());
  }

  @Override
  public boolean f() {
    return a.w();
  }

  @Override
  public String g() {
    return a.h();
  }

  @Override
  public c h() {
    // Same null rule as d(): no fragment gives a null result, not an empty wrapper.
    return a(a.j());
  }

  @Override
  public int i() {
    return a.k();
  }

  @Override
  public boolean j() {
    return a.x();
  }

  @Override
  public d k() {
    return e.a(a.y());
  }

  @Override
  public boolean l() {
    return a.p();
  }

  @Override
  public boolean m() {
    return a.q();
  }

  @Override
  public boolean n() {
    return a.v();
  }

  @Override
  public boolean o() {
    return a.s();
  }

  @Override
  public boolean p() {
    return a.r();
  }

  @Override
  public boolean q() {
    return a.t();
  }

  @Override
  public boolean r() {
    return a.u();
  }
}

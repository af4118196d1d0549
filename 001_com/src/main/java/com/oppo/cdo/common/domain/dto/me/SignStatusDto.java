/*
 * Holds a continuous-times count and a today-status code under protostuff tags 1 and 2. Equality
 * and hashing both use exactly these two fields.
 */
package com.oppo.cdo.common.domain.dto.me;

import io.protostuff.Tag;

public class SignStatusDto {

  @Tag(1)
  private int continuousTimes;

  @Tag(2)
  private int todayStatus;

  /**
   * A subclass can override this to refuse equality with a plain SignStatusDto.
   */
  protected boolean canEqual(Object other) {
    return other instanceof SignStatusDto;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SignStatusDto)) {
      return false;
    }
    SignStatusDto other = (SignStatusDto) o;
    // Calling canEqual on the other object rather than on this one keeps equals symmetric when
    // either side is a subclass.
    if (!other.canEqual(this)) {
      return false;
    }
    if (this.getContinuousTimes() != other.getContinuousTimes()) {
      return false;
    }
    if (this.getTodayStatus() != other.getTodayStatus()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // For example, continuousTimes 3 and todayStatus 1 give (1*59+3)*59+1 = 3659; equal objects
    // always get equal hashes.
    final int prime = 59;
    int result = 1;
    result = result * prime + this.getContinuousTimes();
    result = result * prime + this.getTodayStatus();
    return result;
  }

  public void setContinuousTimes(int continuousTimes) {
    this.continuousTimes = continuousTimes;
  }

  public void setTodayStatus(int todayStatus) {
    this.todayStatus = todayStatus;
  }

  public int getContinuousTimes() {
    return this.continuousTimes;
  }

  public int getTodayStatus() {
    return this.todayStatus;
  }

  @Override
  public String toString() {
    // continuousTimes is printed in single quotes but todayStatus is not, e.g.
    // continuousTimes='3', todayStatus=1.
    return "SignStatusDto{" +
      "continuousTimes='" + continuousTimes + '\'' +
      ", todayStatus=" + todayStatus +
      '}';
  }
}
